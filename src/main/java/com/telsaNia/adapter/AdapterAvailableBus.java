/*
 * Lists bus search results in a RecyclerView, with one adapter_availablebus row per entry in
 * mData. Binding first clears the four text fields it writes and then fills them inside a single
 * try block. Because of that, a recycled row never keeps text left over from an earlier entry.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.web_service.model.GetSearchResponse_Bus;

import java.util.List;

public class AdapterAvailableBus extends RecyclerView.Adapter<AdapterAvailableBus.ViewHolder> {
    /**
     * Public list read directly by getItemCount and onBindViewHolder; changing it needs a notify
     * call on the adapter.
     */
    public List<GetSearchResponse_Bus.DataBean> mData;
    private LayoutInflater mInflater;
    private Context context;

    public AdapterAvailableBus(Context context, List<GetSearchResponse_Bus.DataBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_availablebus, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any failure, such as a null field reaching trim(), is swallowed. Fields after the
        // failing one are left blank for that row, so the order arrival time, travels, bus type,
        // seats decides what a bad row still shows.
        holder.Bus_timing.setText("");
        // Clearing must come before the try block, because once an exception is thrown the
        // remaining setText calls are skipped.
        holder.Bus_travl_name.setText("");
        holder.Bus_seat_type.setText("");
        holder.Bus_avilable_seat.setText("");
        try {
            holder.Bus_timing.setText(mData.get(position).getArrivalTime().trim());
            holder.Bus_travl_name.setText(mData.get(position).getTravels().trim());
            holder.Bus_seat_type.setText(mData.get(position).getBusType().trim());
            // The seat count is trimmed and then suffixed, so " 12 " is shown as "12 Seats".
            holder.Bus_avilable_seat.setText(mData.get(position).getAvailableSeats().trim() + " Seats");
        } catch (Exception ex) {

        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Bus_timing, Bus_travl_name, Bus_seat_type, Bus_avilable_seat, Bus_ticket_price, Bus_hours;


        /**
         * Looks up the row's views once per inflated row, so binding does not search the view tree
         * again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            Bus_timing = itemView.findViewById(R.id.Bus_timing);
            Bus_travl_name = itemView.findViewById(R.id.Bus_travl_name);
            Bus_seat_type = itemView.findViewById(R.id.Bus_seat_type);
            Bus_avilable_seat = itemView.findViewById(R.id.Bus_avilable_seat);
            Bus_ticket_price = itemView.findViewById(R.id.Bus_ticket_price);
            Bus_hours = itemView.findViewById(R.id.Bus_hours);

        }
    }
}

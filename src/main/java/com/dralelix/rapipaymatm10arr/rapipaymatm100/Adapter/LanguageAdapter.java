/*
 * RecyclerView adapter that lists language names, each row holding a radio button. A tap on a
 * row's radio button reports that row's position to the listener registered through
 * setOnItemClickData. The constructor takes the list to show, and getItemCount follows its size.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.rapipaymatm10arr.R;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.activity.NewMatmArrActivity;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.LanguageList;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

  private onItemClickData onItemClickData;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView Languagename;
        public RadioButton cashid;
        LinearLayout linearLayout;

        private onItemClickData onItemClickData;

        public ViewHolder(View itemView) {
            super(itemView);

            cashid = itemView.findViewById(R.id.langredio);

            Languagename = itemView.findViewById(R.id.txt_Lang_name);
            linearLayout = itemView.findViewById(R.id.linear1);
        }
    }
    int row_index = -1;
    ArrayList<LanguageList> languageLists;
    NewMatmArrActivity mainActivity;
    int language_list;

    public LanguageAdapter(NewMatmArrActivity mainActivity, int language_list, ArrayList<LanguageList> languageLists) {
        this.mainActivity = mainActivity;
        this.languageLists = languageLists;
        this.language_list = language_list;

    }

    /**
     * The click handler reads this field at click time, so a listener set after rows are bound
     * still receives clicks.
     */
    public void setOnItemClickData(onItemClickData listener) {
        onItemClickData = listener;
    }

    @Override
    public ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach=false applies its layout params but leaves the attaching
        // to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.Languagename.setText(languageLists.get(position).getLanguagename());
        // A new listener is made on each bind and holds the position from that bind.
        holder.cashid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before any listener is registered are ignored.
                if (onItemClickData != null) {
                    onItemClickData.onItemclick(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return languageLists.size();
    }


    public interface onItemClickData{
        void onItemclick(int position);
    }
}

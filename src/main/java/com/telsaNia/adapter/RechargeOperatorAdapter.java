/*
 * Lists operators in a RecyclerView, each row showing a name and an image loaded through Utitlity.
 * The row whose trimmed name equals the operator name given at construction gets highlight colours
 * and a checked radio icon. Tapping a row stores its position, rebinds every row and passes the
 * operator's name, id, image path and service type id to the listener as strings. filter swaps in
 * a new list and redraws the rows.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.BillFetchClickListner;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetDashboardResponseBean;

import java.util.ArrayList;

public class RechargeOperatorAdapter extends RecyclerView.Adapter<RechargeOperatorAdapter.ViewHolder> {
    public ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> mData;
    public Context context;
    private boolean isLoaderVisible = false;
    private LayoutInflater mInflater;
    public PrefManager prefManager;
    public BillFetchClickListner browsePlanSelectListner;
    String operatorName = "";
    private int selectedItemPosition = 0;

    /**
     * operatorname fixes which row is highlighted; a tap does not change it, so the highlight
     * stays on the row named here.
     */
    public RechargeOperatorAdapter(Context context, ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> data, String operatorname, BillFetchClickListner logotController) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.browsePlanSelectListner = logotController;
        this.operatorName = operatorname;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.text1.setText(mData.get(position).getOperatorName().trim());

        // Resets colour, background and icons to the defaults saved in the ViewHolder first,
        // because a recycled view may still carry another row's highlight.
        holder.text1.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        holder.LLTopSection.setBackground(holder.defaultBackground);
        holder.text1.setCompoundDrawables(holder.defaultDrawables[0], holder.defaultDrawables[1], holder.defaultDrawables[2], holder.defaultDrawables[3]);
        // Scans the whole list for every bound row. For example, with rows [A, B, C] and
        // operatorName "B", binding position 1 finds i=1 matching and equal, so that row is
        // highlighted. Binding position 0 also finds i=1, but mData.get(1) does not equal
        // mData.get(0), so only the default text colour is set.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getOperatorName().trim().equals(operatorName)) {
                if (mData.get(i).equals(mData.get(position))) {
                    holder.text1.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    holder.LLTopSection.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey));
                    holder.text1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
                } else {
                    holder.text1.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                }
            }
        }
        final String right_image = "https://www.rechargeportal.example/" + mData.get(position).getOperatorImage();
        Utitlity.getInstance().getImage(holder.img_operator, right_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured when the row was bound; notifyDataSetChanged then
                // rebinds every row.
                selectedItemPosition = position;
                notifyDataSetChanged();

                // name, id, image and service type id, as RechargeCommonOptorActivity reads them
                browsePlanSelectListner.onClick("" + mData.get(position).getOperatorName(), mData.get(position).getOperatorID() + "", mData.get(position).getOperatorImage() + "", mData.get(position).getServiceTypeID() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Replaces the list reference instead of filtering in place, so the caller must pass the
     * already filtered list.
     */
    public void filter(ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> text) {
        this.mData = text;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text1;
        LinearLayout LLTopSection;
        ImageView img_operator;
        TextView tvMemberName, tvMemberNobileNo, tvMemberEmail;
        Drawable defaultBackground;
        Drawable[] defaultDrawables;

        ViewHolder(View itemView) {
            super(itemView);

            text1 = itemView.findViewById(R.id.text1);
            img_operator = itemView.findViewById(R.id.img_operator);
            LLTopSection = itemView.findViewById(R.id.LLTopSection);
            // Saves the layout's own background and compound drawables once per holder, so
            // onBindViewHolder can restore them when a highlighted view is recycled.
            defaultBackground = LLTopSection.getBackground();
            defaultDrawables = text1.getCompoundDrawables();


        }

    }

}

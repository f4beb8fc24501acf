package com.telsaNia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetNotificationListResponseBean;

import java.util.List;

/**
 * Row adapter for notifications. Unread rows are tinted, an optional attachment image is loaded,
 * and taps are reported through OnNotificationClick.
 */
public class AdapterNotificationList extends RecyclerView.Adapter<AdapterNotificationList.ViewHolder> {

    private List<GetNotificationListResponseBean.DataBean> mData;
    private Context context;
    private LayoutInflater mInflater;
    OnNotificationClick onNotificationClick;

    /**
     * Must be called before any row is tapped. The click handler calls the listener without a null
     * check.
     */
    public void setListner(OnNotificationClick onNotificationClick) {
        this.onNotificationClick = onNotificationClick;
    }

    public AdapterNotificationList(Context context, List<GetNotificationListResponseBean.DataBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;

        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_notification_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // If any step of binding fails, the fields after that step are left as they were and the
        // error is only logged.
        try {
            holder.txtDate.setText(Utitlity.parseDateToddMMyyyy(mData.get(position).getAddDate()));
            holder.txtTitle.setText(mData.get(position).getTitle());
            holder.txtDescription.setText(Html.fromHtml(mData.get(position).getDescription()));

            // Only an IsRead value equal to "False" (any case) counts as unread. Every other value
            // shows white.
            if (mData.get(position).getIsRead().compareToIgnoreCase("False") == 0) {
                holder.topCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorUnread));
            } else {
                holder.topCardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            // The image loads only for a non-empty attachment, as a path relative to the fixed
            // host. Without one, a recycled row keeps its earlier image.
            if (mData.get(position).getAttachment1() != null && !mData.get(position).getAttachment1().equalsIgnoreCase("")) {
                String img_path = mData.get(position).getAttachment1();
                String img_path2 = "https://www.sample-host.example/" + img_path;
                Utitlity.getInstance().getImage(holder.imgSendIcon, img_path2);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the current adapter position rather than the bound one. This can be
                    // -1 (RecyclerView.NO_POSITION) while the row is being removed.
                    onNotificationClick.onClickRow(holder.getAdapterPosition());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDescription, txtDate, txtTitle;
        ImageView imgSendIcon;
        CardView topCardView;

        ViewHolder(View itemView) {
            super(itemView);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            imgSendIcon = itemView.findViewById(R.id.imgSendIcon);
            topCardView = itemView.findViewById(R.id.topCardView);

        }
    }

    /**
     * Refills the same list object in place. Passing mData itself leaves it empty, because clear
     * runs before addAll.
     */
    public void notifyDataSetChangeds(List<GetNotificationListResponseBean.DataBean> list) {

        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();

    }

    public interface OnNotificationClick {
        public void onClickRow(int poistion);
    }


}

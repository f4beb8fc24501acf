package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.RvClickListner;
import com.telsaNia.web_service.model.MenuModel;

import java.util.List;

/**
 * The icon menus (accounts, wallet, history, AePS, money transfer, policies): one row a MenuModel, a tap reports
 * the row's position.
 */
public class CommonFieldAdapter extends RecyclerView.Adapter<CommonFieldAdapter.ViewHolder> {
    private List<MenuModel> menus;
    private LayoutInflater mInflater;
    private RvClickListner rvClickListner;

    public CommonFieldAdapter(Context context, List<MenuModel> menus, RvClickListner rvClickListner) {
        this.mInflater = LayoutInflater.from(context);
        this.menus = menus;
        this.rvClickListner = rvClickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_common_field_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.txtTitle.setText(menus.get(position).getTitle());
        holder.imgIcon.setImageResource(menus.get(position).getImage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rvClickListner.clickPos(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imgIcon;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            imgIcon = itemView.findViewById(R.id.imgIcon);
        }
    }
}

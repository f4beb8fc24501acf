/*
 * Feeds an ExpandableListView of commission slabs. Each DataBean is one group, and its header
 * shows the operator and service type. Each group expands into exactly one child that shows the
 * same bean's full slab details. Group and child views are inflated only when no convertView is
 * supplied, and are rebound on each call. filter swaps in a new list and notifies observers, so
 * the expandable list redraws from it.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.web_service.model.GetMyComssionSlabResponseBean;

import java.util.List;

public class AdapterMyCommissionHistory extends BaseExpandableListAdapter {
    private List<GetMyComssionSlabResponseBean.DataBean> mData;
    private Context context;
    private LayoutInflater mInflater;

    public AdapterMyCommissionHistory(Context context, List<GetMyComssionSlabResponseBean.DataBean> data) {

        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's own bean whatever the childPosition is, since every group has a
        // single child.
        return mData.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one detail child per slab.
        return 1;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_my_comission_slab_header, null);
        }

        // Any exception while setting the header, such as a null bean, is swallowed. The view is
        // then returned without new header text.
        try {
            TextView txtHeader = convertView.findViewById(R.id.txtHeader);
            // The header is "<operator> - <service type>" parsed as HTML, so tags in either name
            // render as markup.
            txtHeader.setText(Html.fromHtml(mData.get(groupPosition).getOperatorName() + " - " + mData.get(groupPosition).getServiceTypeName()));
        } catch (Exception e) {
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        // getChild returns the group's DataBean, so this cast matches the stored type.
        final GetMyComssionSlabResponseBean.DataBean slab = (GetMyComssionSlabResponseBean.DataBean) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_my_comission_slab, null);
        }

        TextView txtOperatorName = convertView.findViewById(R.id.txtOperatorName);
        TextView txtServiceTypeName = convertView.findViewById(R.id.txtServiceTypeName);
        TextView txtCommissionType = convertView.findViewById(R.id.txtCommissionType);
        TextView txtRate = convertView.findViewById(R.id.txtRate);
        TextView txtBillingMode = convertView.findViewById(R.id.txtBillingMode);
        TextView txtSMSOperatorCode = convertView.findViewById(R.id.txtSMSOperatorCode);
        TextView txtMinToMax = convertView.findViewById(R.id.txtMinToMax);
        TextView txtPartialPay = convertView.findViewById(R.id.txtPartialPay);
        TextView txtTDS = convertView.findViewById(R.id.txtTDS);
        TextView txtStatus = convertView.findViewById(R.id.txtStatus);

        // Prefixing "" turns each value into a string, so nulls show as "null". Numbers go to
        // setText(CharSequence) and are never read as resource IDs.
        txtOperatorName.setText("" + slab.getOperatorName());
        txtServiceTypeName.setText("" + slab.getServiceTypeName());
        txtRate.setText("" + slab.getCommission());
        txtCommissionType.setText("" + slab.getMyCommissionType());
        txtBillingMode.setText("" + slab.getBillingModel());
        txtSMSOperatorCode.setText("" + slab.getOperatorCode());

        // Shows the range as "min - max", so 10 and 5000 give "10 - 5000".
        txtMinToMax.setText(slab.getMinAmount() + " - " + slab.getMaxAmount());
        txtPartialPay.setText("" + slab.getIsPartialPay());
        txtTDS.setText("" + slab.getIsTDS());

        txtStatus.setText("" + slab.getStatus());


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Stores the given list itself rather than a copy. notifyDataSetChanged then makes the list
     * rebuild its groups from it.
     */
    public void filter(List<GetMyComssionSlabResponseBean.DataBean> filterdNames) {
        this.mData = filterdNames;
        notifyDataSetChanged();
    }
}

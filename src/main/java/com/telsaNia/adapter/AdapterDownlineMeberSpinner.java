/*
 * Provides spinner views for downline members from GetDownlineMemerListResponseBean, showing each
 * member's name in both the collapsed spinner and the drop-down. Each call inflates a new view
 * rather than reusing convertView. The drop-down row at the spinner's currently selected position
 * gets a checked radio icon on its end side.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.telsaNia.R;
import com.telsaNia.web_service.model.GetDownlineMemerListResponseBean;

import java.util.ArrayList;

public class AdapterDownlineMeberSpinner extends ArrayAdapter<String> {

    private final ArrayList<GetDownlineMemerListResponseBean.DataBean> items;

    private final Context mContext;

    private final LayoutInflater mInflater;

    private final int mResource;
    private Spinner spinner;


    /**
     * The raw objects list is stored as items and also given to ArrayAdapter, so the row count and
     * row content come from the same list. It must hold DataBean entries, or getMemberName fails
     * with ClassCastException.
     */
    public AdapterDownlineMeberSpinner(final Context context,
                                       final int resource, ArrayList objects, Spinner spinner) {
        super(context, resource, 0, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = objects;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createIteview(position, convertView, parent);

    }

    private View createIteview(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);

        TextView txt_Operator = view.findViewById(R.id.txt_operator);


        txt_Operator.setText(items.get(position).getMemberName());

        view.findViewById(R.id.img_operator);

        return view;
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);

        TextView
                txt_Operator = view.findViewById(R.id.text1);

        txt_Operator.setText(items.get(position).getMemberName());

        view.findViewById(R.id.img_operator);


        // getSelectedItemPosition returns -1 when nothing is selected, and in that case no row is
        // marked.
        if (spinner.getSelectedItemPosition() == position) {


            txt_Operator.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }

        return view;
    }
}

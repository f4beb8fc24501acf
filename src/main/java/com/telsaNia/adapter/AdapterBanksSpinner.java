/*
 * Supplies bank names to a Spinner, drawing the closed spinner with layout_operator_main and each
 * dropdown row with layout_spinner_dialog. Both paths read getBank_name() from the items list at
 * the given position. The dropdown also marks the row at the spinner's current selection with a
 * checked radio icon.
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
import com.telsaNia.web_service.model.GetDownBankDetailsResponseBean;

import java.util.ArrayList;

public class AdapterBanksSpinner extends ArrayAdapter<String> {
    private final int mResource;
    private final LayoutInflater mInflater;
    private final ArrayList<GetDownBankDetailsResponseBean.DataBean> items;
    private final Context mContext;
    private Spinner spinner;

    /**
     * items is a raw ArrayList that goes to super as the String list and is kept here as bank
     * beans, so callers must pass GetDownBankDetailsResponseBean.DataBean elements; the cast takes
     * effect only when getBank_name() is called.
     */
    public AdapterBanksSpinner(Context context, int resource, ArrayList items, Spinner spinner) {
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createIteview(position, convertView, parent);
    }

    private View createIteview(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not used.
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);
        TextView textView = view.findViewById(R.id.txt_operator);
        textView.setText(items.get(position).getBank_name());
        return view;
    }
    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        TextView textView = view.findViewById(R.id.text1);
        textView.setText(items.get(position).getBank_name());
        // The spinner is asked for its selection each time a dropdown row is built, so the icon
        // follows the current choice. Since each view is new, unselected rows never carry an old
        // icon.
        if (spinner.getSelectedItemPosition() == position) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }


        return view;
    }


}

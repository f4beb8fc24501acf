/*
 * Supplies spinner rows for a list of circles: both the closed spinner and its drop-down read each
 * name from AppController.circleList by position. The list passed to the constructor goes to
 * ArrayAdapter and sets how many rows exist. The drop-down row whose position matches the
 * spinner's current selection gets a checked radio icon, which is why the Spinner is passed in.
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
import com.telsaNia.controller.AppController;

import java.util.ArrayList;

public class AdapterCircleSpinner extends ArrayAdapter<String> {


    private final Context mContext;

    private final LayoutInflater mInflater;

    private final int mResource;
    private Spinner spinner;


    /**
     * The spinner reference is read on every drop-down build to find the selected position.
     * resource is stored and handed to ArrayAdapter, but the rows are built from fixed layouts
     * instead.
     */
    public AdapterCircleSpinner(final Context context,
                                final int resource, ArrayList objects, Spinner spinner) {
        super(context, resource, 0, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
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

    /**
     * convertView is not reused, so every call inflates a new row. A position past the end of
     * circleList throws IndexOutOfBoundsException.
     */
    private View createIteview(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);

        TextView txt_circle = view.findViewById(R.id.txt_operator);


        txt_circle.setText(AppController.circleList.get(position).getCircleName());
        return view;
    }

    /**
     * The view is new on each call, so there is no icon from an earlier bind to clear; only the
     * selected position gets the end-side icon.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);

        TextView txt_Operator = view.findViewById(R.id.text1);


        txt_Operator.setText(AppController.circleList.get(position).getCircleName());

        // Mark the currently selected circle with a radio icon
        if (spinner.getSelectedItemPosition() == position) {


            txt_Operator.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }

        return view;
    }
}

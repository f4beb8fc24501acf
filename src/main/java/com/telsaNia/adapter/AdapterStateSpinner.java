/*
 * Feeds a Spinner of state names from a list of state beans. The closed spinner shows the name in
 * an operator-style row, and each drop-down row shows the name with a check icon on the spinner's
 * current selection. Every call inflates a fresh view rather than reusing convertView.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsaNia.R;
import com.telsaNia.web_service.model.GetStateCodeResponseBean;

import java.util.ArrayList;

public class AdapterStateSpinner  extends ArrayAdapter<String>{
        private final Context mContext;
        private final LayoutInflater mInflater;
        private final int mResource;
        private final ArrayList<GetStateCodeResponseBean.DataBean> items;
        private Spinner spinner;
        /**
         * The raw ArrayList is assigned to a list of state beans unchecked, so it must hold
         * GetStateCodeResponseBean.DataBean objects, or building a row throws ClassCastException.
         */
        public AdapterStateSpinner(@NonNull Context context, int resource,  @NonNull ArrayList items, Spinner spinner) {
            super(context, resource,0,items);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            this.items = items;
            this.spinner = spinner;
        }
        @Override
        public View getDropDownView(int position, @Nullable View convertView,
                                    @NonNull ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }
        @Override
        public @NonNull
        View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return createIteview(position, convertView, parent);
        }
        private View createIteview(int position, View convertView, ViewGroup parent){

            // Inflates a new row on every call and ignores convertView, so no state carries over
            // between positions.
            final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);
            final TextView tv = view.findViewById(R.id.txt_operator);
            tv.setText(items.get(position).getStateName());
            final ImageView img = view.findViewById(R.id.img_operator);
            img.setVisibility(View.GONE);
            return view;
        }
        // Drop-down row; the selected state is marked with a checked radio icon
        private View createItemView(int position, View convertView, ViewGroup parent){
            final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
            final TextView tv = view.findViewById(R.id.text1);
            tv.setText(items.get(position).getStateName());
            final ImageView img = view.findViewById(R.id.img_operator);
            img.setVisibility(View.GONE);
            // Because each row is freshly inflated, only the selected row needs a drawable, and
            // the other rows start without one.
            if (spinner.getSelectedItemPosition() == position){
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
            }
            return view;
        }
    }

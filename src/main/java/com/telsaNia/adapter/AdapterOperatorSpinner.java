/*
 * Backs an operator Spinner. The closed spinner shows the selected entry with
 * layout_operator_main, and the drop-down shows each entry with layout_spinner_dialog. Both show
 * the operator name. When an image path is present, both load the logo with Picasso from a fixed
 * host prefix joined to that path. The drop-down row at the spinner's current selection gets a
 * checked radio icon at its end.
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

import com.telsaNia.R;
import com.telsaNia.web_service.model.GetDashboardResponseBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterOperatorSpinner extends ArrayAdapter<String> {

    private final Context mContext;
    private final ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> items;
    private final int mResource;
    private Spinner spinner;
    private final LayoutInflater mInflater;

    public AdapterOperatorSpinner(Context context, int resource, ArrayList objects, Spinner spinner) {
        // getView and getDropDownView are overridden, so ArrayAdapter's own text binding never
        // runs. The superclass still supplies the count from this same list.
        super(context, resource, 0, objects);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        // The unchecked assignment needs every element of objects to be an OperatorArrayBean, or
        // the casts inside items.get fail at bind time.
        items = objects;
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
        // A fresh view is inflated on every call, and convertView is not reused.
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);

        TextView txt_operator = view.findViewById(R.id.txt_operator);
        txt_operator.setText(items.get(position).getOperatorName());
        ImageView img_operator = view.findViewById(R.id.img_operator);
        // A null or empty path skips the load, so the layout's default image stays.
        if(items.get(position).getOperatorImage()!=null && !items.get(position).getOperatorImage().equalsIgnoreCase("")){
            String url="https://www.sample-host.example/"+items.get(position).getOperatorImage();
            Picasso.get()
                .load(url)
                .fit()
                .into(img_operator);
        }


        return view;

    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        TextView offTypeTv = view.findViewById(R.id.text1);


        offTypeTv.setText(items.get(position).getOperatorName());
        ImageView img_operator = view.findViewById(R.id.img_operator);
        if(items.get(position).getOperatorImage()!=null && !items.get(position).getOperatorImage().equalsIgnoreCase("")){
            String url="https://www.sample-host.example/"+items.get(position).getOperatorImage();
            Picasso.get()
                .load(url)
                .fit()
                .into(img_operator);
        }


        // Compared against the selection at the moment this row is built, so the row matching the
        // current choice is marked.
        if (spinner.getSelectedItemPosition() == position) {
            offTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }

        return view;
    }
}

/*
 * Backs a Spinner for choosing a parent bank account. The closed spinner uses layout_operator_main
 * and the drop-down uses layout_spinner_dialog. Position 0 shows only its bank name and loads no
 * image. Every later entry shows "BankName[AccountNumber]" and loads its logo through
 * Utitlity.getImage from a fixed host prefix joined to the image path. The drop-down row at the
 * spinner's current selection gets a checked radio icon.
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
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetParentBankResponseBean;

import java.util.ArrayList;

public class AdapterParentBankNameSpinner extends ArrayAdapter<String> {

    private final Context mContext;
    private final ArrayList<GetParentBankResponseBean.DataBean.ParentBankArrayBean> items;
    private final int mResource;
    private Spinner spinner;
    private final LayoutInflater mInflater;

    public AdapterParentBankNameSpinner(Context context, int resource, ArrayList objects, Spinner spinner) {
        super(context, resource, 0, objects);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        // The unchecked assignment needs every element of objects to be a ParentBankArrayBean, or
        // items.get fails at bind time.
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
        // Position 0 shows the bank name alone. Any other entry adds the account number in
        // brackets, so "HDFC" with account "1234" shows "HDFC[1234]".
        if (position == 0) {
            txt_operator.setText(items.get(position).getBankName());
        } else {
            txt_operator.setText(items.get(position).getBankName() + "[" + items.get(position).getAccountNumber() + "]");
        }
        // No image is loaded for position 0, so its image view keeps the layout default.
        if (position != 0) {
            ImageView img_operator = view.findViewById(R.id.img_operator);
            String img_path = items.get(position).getBankImage();
            String img_path2 = "https://www.sample-host.example/" + img_path;
            Utitlity.getInstance().getImage(img_operator, img_path2);
        }


        return view;

    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        TextView offTypeTv = view.findViewById(R.id.text1);
        // Uses the same labeling rule as the closed view: the bare name at position 0 and
        // "name[account]" elsewhere.
        if (position == 0) {
            offTypeTv.setText(items.get(position).getBankName());
        } else {
            offTypeTv.setText(items.get(position).getBankName() + "[" + items.get(position).getAccountNumber() + "]");
        }
        if (position != 0) {
            ImageView img_operator = view.findViewById(R.id.img_operator);
            String img_path = items.get(position).getBankImage();
            String img_path2 = "https://www.sample-host.example/" + img_path;
            Utitlity.getInstance().getImage(img_operator, img_path2);
        }

        // Compared against the selection at the moment the drop-down row is built, so only the
        // chosen account shows the checked icon.
        if (spinner.getSelectedItemPosition() == position) {
            offTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }


        return view;
    }
}

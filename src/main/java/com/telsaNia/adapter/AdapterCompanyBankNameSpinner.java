/*
 * Feeds a spinner of company bank accounts, building a fresh row view from the items list for both
 * the collapsed spinner and its drop-down. Position 0 is treated as a header row and shows only
 * the bank name. Later rows show the name plus the account number in brackets and load a bank
 * image. The drop-down also marks the row at the spinner's current selection with a checked radio
 * icon.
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

public class AdapterCompanyBankNameSpinner extends ArrayAdapter<String> {

    private final ArrayList<GetParentBankResponseBean.DataBean.CompanyBankArray> items;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private Spinner spinner;

    /**
     * objects is a raw ArrayList that is stored as the typed items list and also passed to
     * ArrayAdapter, so the row count and row content come from one list. It must hold
     * CompanyBankArray entries, or the getters fail with ClassCastException.
     */
    public AdapterCompanyBankNameSpinner(final Context context, final int resource, ArrayList objects, Spinner spinner) {
        super(context, resource, 0, objects);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mResource = resource;
        this.items = objects;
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
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);

        TextView txt_create_iteview = view.findViewById(R.id.txt_operator);
        // The first entry is a placeholder without account number or image
        if (position == 0) {
            txt_create_iteview.setText(items.get(position).getBankName());
        } else {
            // Example: bank name "ABC" with account "123" shows as "ABC[123]", with no space
            // before the bracket.
            txt_create_iteview.setText(items.get(position).getBankName() + "[" + items.get(position).getAccountNumber() + "]");
        }

        // Only non-header rows load an image, so row 0 keeps whatever img_operator shows in the
        // layout.
        if (!(position == 0)) {

            ImageView img_Operator = view.findViewById(R.id.img_operator);
            String imgUrl = items.get(position).getBankImage();
            Utitlity.getInstance().getImage(img_Operator, "https://www.appbackend.example/" + imgUrl);
        }

        return view;
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        TextView txt_Operator = view.findViewById(R.id.text1);
        if (position == 0) {
            txt_Operator.setText(items.get(position).getBankName());
        } else {
            txt_Operator.setText(items.get(position).getBankName() + "[" + items.get(position).getAccountNumber() + "]");
        }

        if (!(position == 0)) {
            ImageView img_Operator = view.findViewById(R.id.img_operator);
            String imgUrl = items.get(position).getBankImage();
            Utitlity.getInstance().getImage(img_Operator, "https://www.appbackend.example/" + imgUrl);
        }


        // The selection is read again on each drop-down build, so the icon follows the latest
        // selection.
        if (spinner.getSelectedItemPosition() == position) {
            txt_Operator.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }

        return view;
    }
}

/*
 * Feeds a bank list view from the Airtel gateway's bank rows and narrows it by a case-insensitive
 * name search. The count, items and rows all read temp, which starts as the full list and is
 * replaced by each filter pass. The same list is pushed into AirtelCommonBankList so a tapped
 * position maps to the bank shown there.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsGetbanksModel;
import org.briradex.aepslib.other.AirtelCommonBankList;

/**
 * The Airtel gateway's banks, filtered by name. The shown rows are also kept in AirtelCommonBankList's
 * temp list, from which the bank screen reads the tapped bank.
 */
public class BankListCommonAdaptorAirtel extends ArrayAdapter<AirtelAepsGetbanksModel.Datum> {

    private Context context;
    /**
     * The full list; each search runs against it.
     */
    private ArrayList<AirtelAepsGetbanksModel.Datum> bankList;
    /**
     * The rows shown; this is the same object as bankList until the first filter pass.
     */
    private ArrayList<AirtelAepsGetbanksModel.Datum> temp;

    public BankListCommonAdaptorAirtel(Context context, ArrayList<AirtelAepsGetbanksModel.Datum> bankList) {
        super(context, 0, bankList);
        this.context = context;
        this.bankList = bankList;
        this.temp = bankList;
    }

    /**
     * Overridden with getItem so positions follow temp rather than the list handed to super.
     */
    @Override
    public int getCount() {
        return temp.size();
    }

    @Override
    public AirtelAepsGetbanksModel.Datum getItem(int position) {
        return temp.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row view when one is offered, and inflates a new one only otherwise.
        View vi = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.bank_list, parent, false);
        ((TextView) vi.findViewById(R.id.OOpName)).setText(temp.get(position).getBankname());
        ((ImageView) vi.findViewById(R.id.OOpIcon)).setImageResource(R.drawable.icon_bank);
        return vi;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<AirtelAepsGetbanksModel.Datum> tempList = new ArrayList<>();
                // A null or blank query restores the full list.
                if (constraint != null && constraint.toString().trim().length() != 0) {
                    // Trimmed and lower-cased, so "  Bank " matches any name containing "bank" in
                    // any case.
                    String charSeq = constraint.toString().trim().toLowerCase();
                    // The search always starts from the full list, so shortening a query widens
                    // the results again.
                    for (AirtelAepsGetbanksModel.Datum bl : bankList) {
                        if (bl.getBankname().toLowerCase().contains(charSeq)) {
                            tempList.add(bl);
                        }
                    }
                    filterResults.values = tempList;
                } else {
                    filterResults.values = bankList;
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the main thread after performFiltering has run in the
                // background, so swapping temp here is safe for the list view.
                temp = (ArrayList<AirtelAepsGetbanksModel.Datum>) results.values;
                // Kept in step with temp so the screen reading the singleton sees the same
                // positions as the list.
                AirtelCommonBankList.getInstance().setTempList(temp);
                notifyDataSetChanged();
            }
        };
    }
}

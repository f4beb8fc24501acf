/*
 * ArrayAdapter for bank rows that shows each name with a logo loaded by Glide, plus a name filter.
 * bankList holds the full list and temp holds the rows on screen; both start as the same
 * reference, and getCount and getView read temp. The filter matches names against bankList
 * case-insensitively, then puts the matches into temp and into the CommonBankList singleton's temp
 * list. This way code that reads positions from the singleton sees the same order as the rows.
 */
package org.briradex.aepslib.aeps;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.DataModel.GetCommonBankListModel;
import org.briradex.aepslib.other.CommonBankList;

public class BankListCommonAdaptor extends ArrayAdapter<GetCommonBankListModel> {

    private Context context;
    private ArrayList<GetCommonBankListModel> bankList;
    private ArrayList<GetCommonBankListModel> temp;
    private ImageView iv_bankLogo;

    public BankListCommonAdaptor(Context context, ArrayList<GetCommonBankListModel> bankList) {
        // The list is also given to the superclass, but the overridden getCount and getView read
        // temp instead.
        super(context, 0, bankList);
        this.context = context;
        this.bankList = bankList;
        // Not a copy: until the first filter result, temp and bankList are the same list object.
        this.temp = bankList;
    }

    @Override
    public int getCount() {
        return temp.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View vi;
        // A recycled row is reused, and its views are looked up again on each call.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            vi = inflater.inflate(R.layout.bank_list, parent, false);

        } else {
            vi = convertView;
        }
        GetCommonBankListModel obj = temp.get(position);
        TextView Operator = vi.findViewById(R.id.OOpName);
        iv_bankLogo = vi.findViewById(R.id.OOpIcon);
        // A row with a null IIN is shown blank with the default icon. Clearing Glide stops a
        // pending load for a reused view from putting an old logo there.
        if (obj.getIIN() != null) {
            Operator.setText(obj.getNAME());
            // The default bank icon shows while the logo loads or if no image arrives.
            Glide.with(context).load(obj.getUrl()).apply(new RequestOptions().placeholder(R.drawable.icon_bank)).into(iv_bankLogo);
        } else {
            Operator.setText("");
            Glide.with(context).clear(iv_bankLogo);
            iv_bankLogo.setImageResource(R.drawable.icon_bank);
        }

        return vi;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<GetCommonBankListModel> tempList = new ArrayList<>();
                // Case-insensitive match of the bank name against the typed text
                if (constraint != null && constraint.toString().trim().length() != 0) {
                    String charSeq = constraint.toString().toLowerCase();
                    for (GetCommonBankListModel bl : bankList) {
                        if (bl.getNAME().toLowerCase().contains(charSeq)) {
                            tempList.add(bl);
                            Log.w("charSeq", charSeq);
                        }
                    }
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                } else {
                    // Empty text restores the full list, and count stays at its default here.
                    filterResults.values = bankList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                if (results.values != null) {
                    // publishResults runs on the UI thread. It swaps the shown list and copies it
                    // into the singleton before redrawing, so a tap position points at the same
                    // bank in both.
                    temp = (ArrayList<GetCommonBankListModel>) results.values;
                    CommonBankList.getInstance().setTempList(temp);
                    notifyDataSetChanged();
                }
            }
        };
    }


}

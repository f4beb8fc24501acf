/*
 * Binds company bank accounts from GetParentBankResponseBean into a RecyclerView, with one
 * bankdetail_list_item row per entry of mData. onCreateViewHolder inflates a row, and its
 * ViewHolder caches the child views once. onBindViewHolder then copies trimmed text fields and
 * starts an image load for each position. The adapter keeps a reference to the caller's list, so
 * changes to that list appear only after the caller notifies the adapter.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetParentBankResponseBean;

import java.util.List;

public class AdapterCompanyBankDetails extends RecyclerView.Adapter<AdapterCompanyBankDetails.ViewHolder> {

    public List<GetParentBankResponseBean.DataBean.CompanyBankArray> mData;
    public Context context;
    public PrefManager prefManager;
    private LayoutInflater mInflater;

    public AdapterCompanyBankDetails(Context context, List<GetParentBankResponseBean.DataBean.CompanyBankArray> mData) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = mInflater.inflate(R.layout.bankdetail_list_item, viewGroup, false);
        AdapterCompanyBankDetails.ViewHolder viewHolder = new AdapterCompanyBankDetails.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCompanyBankDetails.ViewHolder viewHolder, int i) {

        // Each getter result is trimmed, so a null field throws NullPointerException during
        // binding. The bank name fills both txt_BankName and txt_Bank_Name.
        viewHolder.txt_BankName.setText(mData.get(i).getBankName().trim());
        viewHolder.txt_Ifsc.setText(mData.get(i).getIFSCCode().trim());
        viewHolder.txt_Acc_Type.setText(mData.get(i).getAccountType().trim());
        viewHolder.txt_Acc_Name.setText(mData.get(i).getAccountName().trim());
        viewHolder.txt_Acc_Number.setText(mData.get(i).getAccountNumber().trim());
        viewHolder.txt_Branch_Name.setText(mData.get(i).getBranchName().trim());
        viewHolder.txt_Bank_Name.setText(mData.get(i).getBankName().trim());
        Utitlity.setHtmlText(viewHolder.txt_Desc, mData.get(i).getDescription().trim());

        // The image path from the server is appended to a fixed base URL and handed to Utitlity
        // for loading into iv_Bnk. Unlike the text fields it is not trimmed, and a null path puts
        // the text "null" into the URL.
        String imgUrl = mData.get(i).getBankImage();
        Utitlity.getInstance().getImage(viewHolder.iv_Bnk, "https://www.appbackend.example/" + imgUrl);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Each child view is looked up once per inflated row, so binding makes no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_BankName;
        TextView txt_Ifsc;
        TextView txt_Acc_Type;
        TextView txt_Acc_Name;
        TextView txt_Acc_Number;
        TextView txt_Branch_Name;
        TextView txt_Bank_Name;
        TextView txt_Desc;
        ImageView iv_Bnk;

        ViewHolder(View view) {
            super(view);
            iv_Bnk = view.findViewById(R.id.iv_Bnk);
            txt_BankName = view.findViewById(R.id.txt_BankName);
            txt_Ifsc = view.findViewById(R.id.txt_Ifsc);
            txt_Acc_Type = view.findViewById(R.id.txt_Acc_Type);
            txt_Acc_Name = view.findViewById(R.id.txt_Acc_Name);
            txt_Acc_Number = view.findViewById(R.id.txt_Acc_Number);
            txt_Branch_Name = view.findViewById(R.id.txt_Branch_Name);
            txt_Bank_Name = view.findViewById(R.id.txt_Bank_Name);
            txt_Desc = view.findViewById(R.id.txt_Desc);
        }
    }
}

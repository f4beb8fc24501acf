/*
 * Lists the parent's bank accounts in a RecyclerView, one row per ParentBankArrayBean. Each row
 * shows the bank name, IFSC, account type, account name, account number, branch, a description and
 * a logo. Every text field is trimmed before display. The description is rendered as HTML through
 * Utitlity.setHtmlText. The logo is fetched with Utitlity's getImage from a fixed host prefix
 * joined to the bean's image path.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetParentBankResponseBean;

import java.util.List;

public class AdapterParentBankDetails extends RecyclerView.Adapter<AdapterParentBankDetails.ViewHolder> {

    public List<GetParentBankResponseBean.DataBean.ParentBankArrayBean> mData;
    public Context context;
    public PrefManager prefManager;
    private LayoutInflater mInflater;


    public AdapterParentBankDetails(Context context, List<GetParentBankResponseBean.DataBean.ParentBankArrayBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.bankdetail_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each of these fields must be non-null, since trim is called on it and a null throws
        // during bind.
        holder.txt_BankName.setText(mData.get(position).getBankName().trim());
        holder.txt_Ifsc.setText(mData.get(position).getIFSCCode().trim());
        holder.txt_Acc_Type.setText(mData.get(position).getAccountType().trim());
        holder.txt_Acc_Name.setText(mData.get(position).getAccountName().trim());
        holder.txt_Acc_Number.setText(mData.get(position).getAccountNumber().trim());
        holder.txt_Branch_Name.setText(mData.get(position).getBranchName().trim());
        // The bank name is shown twice, in txt_BankName and in txt_Bank_Name.
        holder.txt_Bank_Name.setText(mData.get(position).getBankName().trim());
        Utitlity.setHtmlText(holder.txt_Desc,mData.get(position).getDescription().trim());
        String img_path = mData.get(position).getBankImage();
        // The image URL is the fixed host prefix followed by the bean's relative path.
        String img_path2 = "https://www.sample-host.example/" + img_path;
        Utitlity.getInstance().getImage(holder.iv_Bnk, img_path2);

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is the item count.
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_BankName, txt_Ifsc, txt_Acc_Type,
            txt_Acc_Name, txt_Acc_Number,
            txt_Branch_Name, txt_Bank_Name, txt_Desc;
        ImageView iv_Bnk;

        ViewHolder(View itemView) {
            super(itemView);
            iv_Bnk = itemView.findViewById(R.id.iv_Bnk);
            txt_BankName = itemView.findViewById(R.id.txt_BankName);
            txt_Ifsc = itemView.findViewById(R.id.txt_Ifsc);
            txt_Acc_Type = itemView.findViewById(R.id.txt_Acc_Type);
            txt_Acc_Name = itemView.findViewById(R.id.txt_Acc_Name);
            txt_Acc_Number = itemView.findViewById(R.id.txt_Acc_Number);
            txt_Branch_Name = itemView.findViewById(R.id.txt_Branch_Name);
            txt_Bank_Name = itemView.findViewById(R.id.txt_Bank_Name);
            txt_Desc = itemView.findViewById(R.id.txt_Desc);

        }
    }

}

/*
 * Lists money-transfer beneficiaries from the shared AppController.beneficiaryBeanList, or from a
 * list given later to setDatachanged. Each row shows an initial, the name, account, bank and
 * last-success state. The delete icon hands the beneficiary id to the BeneficryDeleteListner. A
 * row tap opens MoneyTransferActivity_Two with the Gson-serialized beneficiary plus the dmrType
 * and type strings fixed at construction.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsaNia.R;
import com.telsaNia.activity.MoneyTransferActivity_Two;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.BeneficryDeleteListner;
import com.telsaNia.web_service.model.GetDMRLoginResponseBean;

import java.util.List;

public class AdapterBeneficryList_Two extends RecyclerView.Adapter<AdapterBeneficryList_Two.ViewHolder> {
    public List<GetDMRLoginResponseBean.DataBean.BeneficiaryBean> mData;
    private LayoutInflater mInflater;
    private Context context;
    private BeneficryDeleteListner beneficryDeleteListner;

    /**
     * The "" defaults are always overwritten in the constructor, so a null argument stays null and
     * is forwarded as a null extra.
     */
    private String dmrType = "";
    private String type = "";

    public AdapterBeneficryList_Two(Context context, String dmrType, String type, BeneficryDeleteListner beneficryDeleteListner) {
        this.mInflater = LayoutInflater.from(context);
        // Shares the static list object with AppController rather than taking a list argument, so
        // updates to that list show up after a notify call.
        this.mData = AppController.beneficiaryBeanList;
        this.context = context;
        this.dmrType = dmrType;
        this.type = type;
        this.beneficryDeleteListner = beneficryDeleteListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_dmr_beneficry, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Needs a non-empty name for charAt(0); "beta" gives the initial "B".
        String firstCharacter = String.valueOf(mData.get(position).getName().charAt(0));
        holder.txt_Main.setText(firstCharacter.toUpperCase());
        holder.txtBenfName.setText(mData.get(position).getName());
        holder.txtBenfAC.setText("A/C : " + mData.get(position).getAccount());
        holder.txtBankName.setText("Bank : " + mData.get(position).getBank());
        String lastSuccessDate = mData.get(position).getLast_success_date();
        // Logged at error level under the tag successdata; a missing date logs as "null".
        Log.e("successdata", String.valueOf(lastSuccessDate));

        // Both listeners are replaced on every bind and look up mData at the bound position only
        // when tapped.
        holder.txtDeactivate.setOnClickListener(view -> beneficryDeleteListner.onDialogClick(mData.get(position).getId()));
        holder.rl_main.setOnClickListener(view -> {
            Gson gson = new Gson();
            String BeneficiaryDetail = gson.toJson(mData.get(position));
            // The qualified this reaches the adapter's fields from inside the lambda; it names the
            // same context used by startActivity below.
            Intent intent = new Intent(AdapterBeneficryList_Two.this.context, MoneyTransferActivity_Two.class);
            intent.putExtra("BeneficiryDetail", BeneficiaryDetail);
            // dmrType and type go to the next screen unchanged, alongside the JSON beneficiary,
            // under these extra keys.
            intent.putExtra("dmrType",AdapterBeneficryList_Two.this.dmrType);
            intent.putExtra("type",AdapterBeneficryList_Two.this.type);
            context.startActivity(intent);
        });
        // A null or empty date both take the "No transaction made so far" branch.
        if (lastSuccessDate != null && !"".equals(lastSuccessDate)) {
            holder.txtBenflastdate.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.txtBenflastdate.setText("Success on " + lastSuccessDate);
            holder.iv_failurelastdate.setVisibility(View.GONE);
            holder.iv_successlastdate.setVisibility(View.VISIBLE);

        } else {

            // Resets the color a previous bind of this recycled holder may have set to green.
            holder.txtBenflastdate.setTextColor(holder.defaultLastDateColors);
            holder.txtBenflastdate.setText("No transaction made so far");
            holder.iv_failurelastdate.setVisibility(View.VISIBLE);
            holder.iv_successlastdate.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtBenfName, txtBenfAC, txtBankName, txtBenflastdate, txt_Main;
        ImageView txtDeactivate, iv_failurelastdate, iv_successlastdate;
        RelativeLayout rl_main;
        /**
         * Read from the text view once at construction, so it keeps the layout's original colors
         * for later resets.
         */
        ColorStateList defaultLastDateColors;

        ViewHolder(View itemView) {
            super(itemView);

            txt_Main = itemView.findViewById(R.id.txt_Main);
            txtBenfName = itemView.findViewById(R.id.txtBenfName);
            txtBenfAC = itemView.findViewById(R.id.txtBenfAC);
            txtBankName = itemView.findViewById(R.id.txtBankName);
            txtBenflastdate = itemView.findViewById(R.id.txtlastdate);
            defaultLastDateColors = txtBenflastdate.getTextColors();
            txtDeactivate = itemView.findViewById(R.id.imgDeactivate);
            iv_failurelastdate = itemView.findViewById(R.id.iv_failurelastdate);
            iv_successlastdate = itemView.findViewById(R.id.iv_successlastdate);
            rl_main = itemView.findViewById(R.id.rl_benefecry);

        }
    }

    /**
     * Swaps in the new list reference and redraws every row; later changes to
     * AppController.beneficiaryBeanList no longer reach this adapter unless it is the list passed
     * here.
     */
    public void setDatachanged(List<GetDMRLoginResponseBean.DataBean.BeneficiaryBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();

    }
}

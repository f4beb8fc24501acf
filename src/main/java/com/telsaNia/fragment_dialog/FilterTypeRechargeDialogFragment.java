/*
 * Lets the user narrow a list of recharge history rows by service type, by status or by typed
 * text, then passes the narrowed list to a listener and closes. The rows come in through the
 * constructor, or are rebuilt from JSON in the arguments when the dialog is recreated. bindView
 * fills two spinners with the distinct service type names and statuses. Both spinners and the text
 * box write the one shared transtype field, so whichever changed last decides the filter. Apply
 * checks transtype and runs getFilter: performFiltering writes the result into mData, and
 * publishResults hands it to rechargeStatusClickLister and dismisses.
 */
package com.telsaNia.fragment_dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaNia.R;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.RechargeStatusClickLister;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetRechargeHistoryResponseBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class FilterTypeRechargeDialogFragment extends DialogFragment implements Filterable {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_DATA = "data";
    private String mParam1;
    private String mParam2;

    public static final String TAG="FilterTypeRechargeDialogFragment";
    private Spinner spintranstype;
    private AutoCompleteTextView ed_filtertext;
    private  TextView filter_apply;
    private Spinner sp_statustype;
    private  String  transtype="";
    private Context context;
    private ImageView imgClose;


    /**
     * Rows shown and filtered; after a filter run it holds only the matching rows.
     */
    public List<GetRechargeHistoryResponseBean.DataBean> mData;

/**
 * Receives the filtered rows; null after recreation, in which case apply only dismisses.
 */
public RechargeStatusClickLister rechargeStatusClickLister;
    /**
     * Used by the framework when it recreates the dialog. The rows come back from the arguments;
     * the listener does not, so a recreated dialog closes on apply without passing a result back.
     */
    public FilterTypeRechargeDialogFragment() {
    }

    /**
     * The list is passed in directly, and a copy is kept in the arguments for a recreated dialog.
     * mData feeds both spinners and the filter, and is replaced by the filtered result.
     */
    public FilterTypeRechargeDialogFragment(List<GetRechargeHistoryResponseBean.DataBean> mData,RechargeStatusClickLister rechargeStatusClickLister) {
        this.rechargeStatusClickLister=rechargeStatusClickLister;
        this.mData=mData;
        Bundle args = new Bundle();
        args.putString(ARG_DATA, new Gson().toJson(mData));
        setArguments(args);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            if (mData == null) {
                // Only used when no list was passed in, so the constructor list takes precedence
                // over its JSON copy.
                mData = new Gson().fromJson(getArguments().getString(ARG_DATA), new TypeToken<ArrayList<GetRechargeHistoryResponseBean.DataBean>>() {}.getType());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
      View view=inflater.inflate(R.layout.fragment_filtertype, container, false);
        bindView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press and outside touches do not dismiss; only the close icon or a completed apply
        // do.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private  void bindView(View view)
    {
        context=getActivity();
        PrefManager prefManager=new PrefManager(context);
        spintranstype=view.findViewById(R.id.sp_transtype);
        sp_statustype=view.findViewById(R.id.sp_statustype);
        ed_filtertext=view.findViewById(R.id.ed_filtertext);
        filter_apply=view.findViewById(R.id.filter_apply);
        imgClose=view.findViewById(R.id.img_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ed_filtertext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed and lower-cased, so "  Success " becomes "success" and replaces any
                // spinner choice made earlier.
                transtype=ed_filtertext.getText().toString().trim().toLowerCase();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        try
        {
            if (mData!=null)
            {
                ArrayList<String> transactionTypeList=new ArrayList<>();
                for (int i=0; i<mData.size(); i++)
                {
                    transactionTypeList.add(mData.get(i).getServiceTypeName());
                }
                // Distinct service type names in first-seen order: Mobile, DTH, Mobile give items
                // Mobile, DTH.
                LinkedHashSet<String> hashSet = new LinkedHashSet<>(transactionTypeList);
                ArrayList<String> listWithoutDuplicates = new ArrayList<>(hashSet);
                spintranstype.setAdapter(new ArrayAdapter<String>(context,
                        R.layout.spinner_bnk_layout, listWithoutDuplicates));
                spintranstype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Index i maps into listWithoutDuplicates, the list backing this adapter.
                        transtype=listWithoutDuplicates.get(i);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            if (mData!=null)
            {
                ArrayList<String> transactionTypes=new ArrayList<>();
                for (int i=0; i<mData.size(); i++)
                {
                    // Statuses are collected the same way as service types, from the same mData
                    // rows.
                    transactionTypes.add(mData.get(i).getStatus());
                }   LinkedHashSet<String> hashSets = new LinkedHashSet<>(transactionTypes);
                ArrayList<String> listWithoutDuplicate = new ArrayList<>(hashSets);
                sp_statustype.setAdapter(new ArrayAdapter<String>(context,
                        R.layout.spinner_bnk_layout, listWithoutDuplicate));
                sp_statustype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Writes the same transtype field as the service spinner, so picking a
                        // status replaces a picked service type and the reverse.
                        transtype=listWithoutDuplicate.get(i);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

   filter_apply.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           // Apply is refused when transtype equals either the "Transaction Type" or "Status Type"
           // text, ignoring case, or is empty while checkEmpty on the box is false; otherwise
           // transtype is passed as the constraint.
           if ((transtype.equalsIgnoreCase("Transaction Type")) || (transtype.equalsIgnoreCase("Status Type")) || (transtype.equals("") && !Utitlity.getInstance().checkEmpty(ed_filtertext)))
           {
               Utitlity.getInstance().showSnackBar("Select  Type", getActivity());
           }
           else
           {
               getFilter().filter(transtype);
           }
       }
   });
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
try {
    // An empty constraint skips matching and returns mData unchanged.
    if (!constraint.toString().isEmpty()) {
        List<GetRechargeHistoryResponseBean.DataBean> filteredList = new ArrayList<>();

        if (ed_filtertext!=null && transtype!=null) {
            for (GetRechargeHistoryResponseBean.DataBean cartList : mData) {

                // A row is kept when transtype equals either its service type name or its status
                // after lower-casing, so one value can select rows by either column: "failed"
                // keeps every row whose status is Failed.
                if ((cartList.getServiceTypeName().toLowerCase().equals(transtype.toLowerCase()))||(cartList.getStatus().toLowerCase().equals(transtype.toLowerCase()))) {
                    filteredList.add(cartList);
                }
            }
        }

        // When checkEmpty is true, rows are also added on partial matches. Member name, narration
        // and transaction ID are lower-cased first; recharge amount is compared as stored. Rows
        // already added by the first pass are not added again.
        if (Utitlity.getInstance().checkEmpty(ed_filtertext))
        {
            for (GetRechargeHistoryResponseBean.DataBean dataBean : mData) {
                if (((dataBean.getMemberName() != null && dataBean.getMemberName().toLowerCase().contains(transtype))
                        || dataBean.getRechargeAmount().contains(transtype)|| (dataBean.getNarration() != null && dataBean.getNarration().toLowerCase().contains(transtype))
                        || dataBean.getTransID().toLowerCase().contains(transtype)) && !filteredList.contains(dataBean)){
                    filteredList.add(dataBean);
                }
                mData = filteredList;
            }
        }
        else
        {
          mData=filteredList;
        }

        // All paths set mData to filteredList, narrowing the source list itself; the spinners
        // built in bindView still list the old values.
        mData=filteredList;
    }
}
catch (Exception e)
{
    // Any exception, for example from a null service type, status or amount, stops matching; mData
    // keeps whatever was assigned before the throw.
    Utitlity.getInstance().showSnackBar(e.getMessage(),getActivity());
}
                FilterResults results = new FilterResults();
                // The result is mData whether narrowed or not.
                results.values=mData;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The delivered list is stored back into mData, then the same reference is given
                // to the listener.
                mData = (ArrayList<GetRechargeHistoryResponseBean.DataBean>) results.values;

                if (rechargeStatusClickLister != null) {
                    rechargeStatusClickLister.onClick(mData);
                }
                // Dismisses regardless of the listener, so each dialog applies one filter.
                dismiss();
            }
        };
    }

}

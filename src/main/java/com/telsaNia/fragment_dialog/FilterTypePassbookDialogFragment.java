/*
 * Lets the user narrow a list of transaction history rows by transaction type or by typed text,
 * then hands the narrowed list to a listener and closes. The rows come in through the constructor,
 * or are rebuilt from JSON in the arguments when the dialog is recreated. bindView fills a spinner
 * with the distinct types, and the spinner and the text box both write the one shared transtype
 * field, so whichever changed last decides the filter. Apply checks transtype and then runs
 * getFilter: performFiltering builds the new list into mData, and publishResults passes mData to
 * filterTypeClickListner and dismisses.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaNia.R;
import com.telsaNia.utils.FilterTypeClickListner;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetTransactionHistoryResponseBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class FilterTypePassbookDialogFragment extends DialogFragment implements  Filterable{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_DATA = "data";
    private String mParam1;
    private String mParam2;

    public static final String TAG="FilterTypePassbookDialogFragment";

   private LinearLayout LL_statustype;
    private Spinner spintranstype;
    private AutoCompleteTextView ed_filtertext;
    private  TextView filter_apply;
    private  String  transtype="";
    private Context context;
    private ImageView imgClose;
    String transamount="";

    /**
     * Rows shown and filtered; after a filter run it holds only the matching rows.
     */
    public List<GetTransactionHistoryResponseBean.DataBean> mData;

    /**
     * Receives the filtered rows in publishResults; null after recreation, in which case apply
     * only dismisses.
     */
    public FilterTypeClickListner filterTypeClickListner;
    /**
     * Used by the framework when it recreates the dialog. The rows come back from the arguments;
     * the listener does not, so a recreated dialog closes on apply without passing a result back.
     */
    public FilterTypePassbookDialogFragment() {
    }

    /**
     * The list is passed in directly, and a copy is kept in the arguments for a recreated dialog.
     * mData is the source for the spinner and the filter, and is replaced by the filtered result.
     */
    public FilterTypePassbookDialogFragment(List<GetTransactionHistoryResponseBean.DataBean> mData, FilterTypeClickListner filterTypeClickListner) {
        this.filterTypeClickListner = filterTypeClickListner;
        this.mData = mData;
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
                // Only runs when the constructor list is absent, so a directly passed list is
                // never replaced by its JSON copy.
                mData = new Gson().fromJson(getArguments().getString(ARG_DATA), new TypeToken<ArrayList<GetTransactionHistoryResponseBean.DataBean>>() {}.getType());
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
        // Back press and touches outside do not close the dialog; only the close icon or a
        // completed apply dismiss it.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private  void bindView(View view)
    {
        context=getActivity();
        PrefManager prefManager=new PrefManager(context);
        LL_statustype=view.findViewById(R.id.LL_statustype);
        spintranstype=view.findViewById(R.id.sp_transtype);
        ed_filtertext=view.findViewById(R.id.ed_filtertext);
        filter_apply=view.findViewById(R.id.filter_apply);
        imgClose=view.findViewById(R.id.img_close);
        // The status row of the shared layout is hidden here, so only the type spinner and the
        // text box feed transtype.
        LL_statustype.setVisibility(View.GONE);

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
                // Trimmed and lower-cased, so typing "  Cr " sets transtype to "cr".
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
                    transactionTypeList.add(mData.get(i).getTransactionType());
                }    LinkedHashSet<String> hashSet = new LinkedHashSet<>(transactionTypeList);
                ArrayList<String> listWithoutDuplicates = new ArrayList<>(hashSet);
                spintranstype.setAdapter(new ArrayAdapter<String>(context,
                        R.layout.spinner_bnk_layout, listWithoutDuplicates));
                spintranstype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Index i matches listWithoutDuplicates because that same list backs the
                        // adapter.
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

        filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Apply is refused when transtype is the "Transaction Type" text, ignoring case, or
             // when it is empty while checkEmpty on the box is false; otherwise transtype itself
             // is the constraint.
             if ((transtype.equalsIgnoreCase("Transaction Type")) ||  (transtype.equals("") && !Utitlity.getInstance().checkEmpty(ed_filtertext)))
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
    // An empty constraint skips all matching, so mData is returned as it was.
    if (!constraint.toString().isEmpty()) {
        List<GetTransactionHistoryResponseBean.DataBean> filteredList = new ArrayList<>();

        if (ed_filtertext!=null && transtype!=null) {
            for (GetTransactionHistoryResponseBean.DataBean cartList : mData) {

                // Exact match after lower-casing both sides: a row of type "Credit" matches
                // transtype "credit" but not "cred".
                if ((cartList.getTransactionType().toLowerCase().equals(transtype.toLowerCase()))) {
                    filteredList.add(cartList);
                }
            }
        }

        // When checkEmpty is true for the box, rows are also added on partial matches. Member name,
        // narration and transaction ID are lower-cased before matching; the amount is compared as
        // stored. A row already added by the type match is not added again.
        if (Utitlity.getInstance().checkEmpty(ed_filtertext))
        {
            for (GetTransactionHistoryResponseBean.DataBean dataBean : mData) {
                if (((dataBean.getMemberName() != null && dataBean.getMemberName().toLowerCase().contains(transtype))
                        || dataBean.getAmount().contains(transtype)|| (dataBean.getNarration() != null && dataBean.getNarration().toLowerCase().contains(transtype))
                        || dataBean.getTransactionID().toLowerCase().contains(transtype))
                        && !filteredList.contains(dataBean)){
                    filteredList.add(dataBean);
                }
                mData = filteredList;
            }
        }
        else
        {
          mData=filteredList;
        }

        // Every branch leaves mData as filteredList, so the source list shrinks to the result and
        // the spinner items built earlier no longer reflect it.
        mData=filteredList;
    }
}
catch (Exception e)
{
    // An exception, such as a null type or amount, ends matching early; mData keeps whatever was
    // assigned before the throw.
    Utitlity.getInstance().showSnackBar(e.getMessage(),getActivity());
}
                FilterResults results = new FilterResults();
                // Results carry mData whether or not it was narrowed.
                results.values=mData;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs after performFiltering, on the thread that calls publishResults, and stores
                // the delivered list back into mData before passing it on.
                mData = (ArrayList<GetTransactionHistoryResponseBean.DataBean>) results.values;
                if (filterTypeClickListner != null) {
                    filterTypeClickListner.onClick(mData);
                }
                // The dialog closes even when no listener is set, so each dialog filters at most
                // once.
                dismiss();
            }
        };
    }

}

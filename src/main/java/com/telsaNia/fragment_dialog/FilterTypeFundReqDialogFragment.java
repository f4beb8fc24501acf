/*
 * Lets the user narrow a list of fund request history rows by payment mode, status or a typed
 * search, then returns the narrowed list through a listener and closes. bindView builds both
 * spinners from the distinct values in mData, and every spinner choice or keystroke overwrites one
 * shared transtype string. Pressing apply checks that string and hands it to the Filter from
 * getFilter. Its worker-thread pass builds a new list, which publishResults stores in mData and
 * sends on. The rows come from the constructor, or are rebuilt from the JSON in the arguments when
 * the framework recreates the dialog.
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
import com.telsaNia.utils.FundReqClickLister;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetFundRequestHistResponseBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FilterTypeFundReqDialogFragment extends DialogFragment implements Filterable {
    public static final String TAG= FilterTypeFundReqDialogFragment.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_DATA = "data";

    /**
     * Gets the narrowed rows after apply. It is null when the dialog was recreated through the
     * no-argument constructor.
     */
    public FundReqClickLister fundReqClickLister;

    private String mParam1;
    private String mParam2;
    private Spinner spintranstype;
    private Spinner sp_statustype;
    private ImageView imgClose;
    private Context context;
    private AutoCompleteTextView ed_filtertext;
    // Holds either the last spinner selection or the typed search text
    private String transtype="";
    /**
     * Source rows for both spinners and for the search. After a filter run it refers to the new
     * list handed to the listener.
     */
    public List<GetFundRequestHistResponseBean.DataBean>  mData;
    private TextView filter_apply;


    /**
     * Used by the framework when it recreates the dialog. The rows come back from the arguments;
     * the listener does not, so a recreated dialog closes on apply without passing a result back.
     */
    public FilterTypeFundReqDialogFragment() {
    }

    /**
     * Stores the caller's list reference, and a copy in the arguments for a recreated dialog.
     * Later filter runs reassign mData rather than changing the passed list.
     */
    public FilterTypeFundReqDialogFragment(List<GetFundRequestHistResponseBean.DataBean> mData, FundReqClickLister fundReqClickLister) {
        this.fundReqClickLister=fundReqClickLister;
        this.mData=mData;
        Bundle args = new Bundle();
        args.putString(ARG_DATA, new Gson().toJson(mData));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mData is already set when the two-argument constructor ran. It is null only after
        // recreation, and then it is rebuilt from the stored JSON.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            if (mData == null) {
                mData = new Gson().fromJson(getArguments().getString(ARG_DATA), new TypeToken<ArrayList<GetFundRequestHistResponseBean.DataBean>>() {}.getType());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_filtertype, container, false);
        bindView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With cancelling turned off, the close icon and a completed apply are the only ways the
        // dialog goes away.
        setCancelable(false);
        return  super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View view) {
        context=getActivity();
        new PrefManager(getActivity());
        spintranstype = view.findViewById(R.id.sp_transtype);
        sp_statustype = view. findViewById(R.id.sp_statustype);
        ed_filtertext = view.findViewById(R.id.ed_filtertext);
        filter_apply= view.findViewById(R.id.filter_apply);


        imgClose=view.findViewById(R.id.img_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ed_filtertext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing replaces whatever a spinner last set, with the text trimmed and
                // lowercased: "  AB9 " becomes "ab9".
                transtype=ed_filtertext.getText().toString().trim().toLowerCase();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        try {
            if (mData!=null){
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < mData.size(); i++) {
                    names.add(mData.get(i).getPaymentMode());
                }
                // Repeated payment modes collapse to one entry in first-seen order: [Cash, Cheque,
                // Cash] gives [Cash, Cheque].
                Set<String> set = new LinkedHashSet<>(names);
                final List<String> listWithoutDuplicates = new ArrayList<>(set);
                spintranstype.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_bnk_layout, listWithoutDuplicates));
                spintranstype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                        // The shown value is stored unchanged; matching later ignores case.
                        transtype=listWithoutDuplicates.get(i);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }

        }catch (Exception ex){
            // Errors are only logged, and the spinner then has no adapter.
            ex.printStackTrace();
        }
        try {
            if (mData!=null){
                List<String> names = new ArrayList<String>();
                // The status spinner is built the same way. It shares transtype with the
                // payment-mode spinner, so the most recent selection event is what gets filtered.
                for (int i = 0; i < mData.size(); i++) {
                    names.add(mData.get(i).getStatus());
                }
                Set<String> set = new LinkedHashSet<>(names);
                final List<String> listWithoutDuplicates = new ArrayList<>(set);
                sp_statustype.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_bnk_layout, listWithoutDuplicates));
                sp_statustype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                        transtype=listWithoutDuplicates.get(i);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Apply is refused for the two placeholder texts in any case, and for an empty
                // transtype while checkEmpty on the field is false. Any other value is sent to the
                // filter.
                if (transtype.equalsIgnoreCase("Transaction Type")||transtype.equalsIgnoreCase("Status Type") ||(transtype.equals("")&& !Utitlity.getInstance().checkEmpty(ed_filtertext))){
                    Utitlity.getInstance().showSnackBar("Select  Type",getActivity());
                }else {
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
                    // With an empty constraint, nothing is matched and the unchanged mData is
                    // published.
                    if (!constraint.toString().isEmpty())
                    {
                        List<GetFundRequestHistResponseBean.DataBean> NetList= new ArrayList<>();
                        if (ed_filtertext!=null && transtype!=null){
                            // The exact pass keeps rows whose payment mode or status equals
                            // transtype, regardless of case.
                            for (GetFundRequestHistResponseBean.DataBean _list:mData) {

                                if (_list.getPaymentMode().toLowerCase().equals(transtype.toLowerCase())||_list.getStatus().toLowerCase().equals(transtype.toLowerCase())){
                                    NetList.add(_list);
                                }
                            }

                        }
                        // If checkEmpty on the field is false, the exact-pass rows are the result;
                        // otherwise the search pass below appends to them.
                        if (!Utitlity.getInstance().checkEmpty(ed_filtertext)){
                            mData=NetList;
                        }else {
                            // The loop walks the list mData referenced at its start, unaffected by
                            // the assignment inside it. Nothing checks against rows already in
                            // NetList, so a row that matched the exact pass and also matches here
                            // appears twice. For example, transtype "ab9" adds a row with
                            // transaction ID "AB901", and "50" adds a row with amount "150".
                            for (GetFundRequestHistResponseBean.DataBean _list:mData) {

                             // The transaction ID is lowercased to match the lowercased text;
                             // the amount is searched as stored.
                             if (_list.getAmount().contains(transtype) ||_list.getTransactionID().toLowerCase().contains(transtype)){
                                    NetList.add(_list);
                              }

                                mData=NetList;
                            }
                        }

                        mData=NetList;
                    }

                } catch (Exception e) {
                    // A null payment mode, status, amount or transaction ID makes a pass throw.
                    // The message is shown, and whatever mData held at that moment is returned.
                    Utitlity.getInstance()
                            .showSnackBar(e.getMessage(),
                                    getActivity());
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = mData;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The fragment and the listener end up sharing this list reference.
                mData = (ArrayList<GetFundRequestHistResponseBean.DataBean>) results.values;
                // A recreated dialog has no listener, so it only dismisses.
                if (fundReqClickLister != null) {
                    fundReqClickLister.onClick(mData);
                }
                dismiss();
            }
        };
    }
}

/*
 * Shows a filter dialog that cannot be cancelled. It works on a list of DMT transaction rows and
 * passes the filtered rows back through a listener. The rows come from the constructor or, after
 * the framework recreates the dialog, from JSON stored in the arguments. bindView fills two
 * spinners with the distinct service type names and statuses and watches the search field. Both
 * spinners and the field write into the same transtype string, so the last selection or edit wins.
 * On apply, getFilter matches that string against mData, points mData at the matches, passes it to
 * the listener and dismisses the dialog.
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
import com.telsaNia.utils.DMTStatusClickLister;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetDMTTransactionResponseBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FilterTypeDMRDialogFragment extends DialogFragment implements Filterable {

    public static final String TAG= FilterTypeDMRDialogFragment.class.getSimpleName();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_DATA = "data";

    /**
     * Receives the filtered rows on apply. Only the two-argument constructor sets it, so it is
     * null in a dialog the framework recreated.
     */
    public DMTStatusClickLister dmtStatusClickLister;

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
     * Rows the spinners are built from and the filter searches. Filtering points it at a new list,
     * and that list is what the listener receives.
     */
    public List<GetDMTTransactionResponseBean.DataBean>  mData;
    private TextView filter_apply;


    /**
     * Used by the framework when it recreates the dialog. The rows come back from the arguments;
     * the listener does not, so a recreated dialog closes on apply without passing a result back.
     */
    public FilterTypeDMRDialogFragment() {
    }

    /**
     * Keeps a reference to the caller's list, and a copy in the arguments for a recreated dialog.
     * Filtering later points mData at new lists instead of editing this one.
     */
    public FilterTypeDMRDialogFragment(List<GetDMTTransactionResponseBean.DataBean> mData, DMTStatusClickLister dmtStatusClickLister) {
        this.dmtStatusClickLister=dmtStatusClickLister;
        this.mData=mData;
        Bundle args = new Bundle();
        args.putString(ARG_DATA, new Gson().toJson(mData));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog built with the two-argument constructor already has mData, so the caller's list
        // reference is kept. Only a recreated dialog has mData null, and it rebuilds the rows from
        // the JSON stored in the arguments.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            if (mData == null) {
                mData = new Gson().fromJson(getArguments().getString(ARG_DATA), new TypeToken<ArrayList<GetDMTTransactionResponseBean.DataBean>>() {}.getType());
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
        // Back presses and taps outside do not close the dialog. Only the close icon or a finished
        // apply dismisses it.
        setCancelable(false);
        return  super.onCreateDialog(savedInstanceState);
    }

    /**
     * Runs from onCreateView on each inflation. It finds the views and attaches the listeners that
     * feed transtype and start filtering.
     */
    private void bindView(View view) {
        context=getActivity();
        new PrefManager(getActivity());
        spintranstype = view. findViewById(R.id.sp_transtype);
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
                  // Each edit replaces transtype, including a spinner choice, with the trimmed,
                  // lowercased text; for example "  TX12 " becomes "tx12".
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
                    names.add(mData.get(i).getServiceTypeName());
                }
                // A LinkedHashSet drops repeats but keeps first-seen order, so service type names
                // [A, B, A] give the spinner [A, B].
                Set<String> set = new LinkedHashSet<>(names);
                final List<String> listWithoutDuplicates = new ArrayList<>(set);
                spintranstype.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_bnk_layout, listWithoutDuplicates));
                spintranstype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                        // Stores the name as shown, with its case kept; the filter compares it
                        // case-insensitively.
                        transtype=listWithoutDuplicates.get(i);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }

        }catch (Exception ex){
            // A failure here is only logged, and the spinner is left without an adapter.
            ex.printStackTrace();
        }
        try {
            if (mData!=null){
                // Builds the same distinct-value list from statuses. Both spinners write the same
                // transtype, so whichever selection event comes last decides the filter value.
                List<String> names = new ArrayList<String>();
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

                // Blocks apply when transtype matches either placeholder text in any case, or when
                // it is empty while checkEmpty on the search field returns false. Any other value
                // becomes the filter constraint.
                if (transtype.equalsIgnoreCase("Transaction Type")||transtype.equalsIgnoreCase("Status Type") ||(transtype.equals("")&& !Utitlity.getInstance().checkEmpty(ed_filtertext))){
                    Utitlity.getInstance().showSnackBar("Select  Type",getActivity());
                }else {
                    // Filter.filter runs performFiltering on a worker thread and then
                    // publishResults on the UI thread.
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
                    if (!constraint.toString().isEmpty())
                    {
                        List<GetDMTTransactionResponseBean.DataBean> NetList= new ArrayList<>();
                        if (ed_filtertext!=null && transtype!=null){
                            // The first pass keeps rows whose service type name or status equals
                            // transtype, ignoring case. A spinner value "Success" picks every row
                            // with status "SUCCESS" or "success".
                            for (GetDMTTransactionResponseBean.DataBean _list:mData) {

                                if (_list.getServiceTypeName().toLowerCase().equals(transtype.toLowerCase())||_list.getStatus().toLowerCase().equals(transtype.toLowerCase())){
                                    NetList.add(_list);
                                }
                            }

                        }
                        // When checkEmpty on the field returns false, only the first-pass rows are
                        // kept; otherwise the text search below adds more.
                        if (!Utitlity.getInstance().checkEmpty(ed_filtertext)){
                            mData=NetList;
                        }else {
                            // The for-each keeps iterating the list mData held when the loop
                            // began, so the reassignment inside the loop does not change which
                            // rows are visited. The contains check stops a row found in the first
                            // pass from being added twice. With transtype "tx12", a row whose
                            // transaction ID is "TX123" is added here.
                            for (GetDMTTransactionResponseBean.DataBean _list:mData) {

                                // Name, narration and transaction ID are lowercased to match the
                                // lowercased text; the amount is searched as stored.
                                if (!NetList.contains(_list) && ((_list.getMemberName() != null && _list.getMemberName().toLowerCase().contains(transtype)) ||_list.getAmount().contains(transtype)
                                        ||(_list.getNarration() != null && _list.getNarration().toLowerCase().contains(transtype)) ||_list.getTransID().toLowerCase().contains(transtype))){
                                    NetList.add(_list);
                                }

                                mData=NetList;
                            }
                        }

                        mData=NetList;
                    }

                } catch (Exception e) {
                    // A row with a null service type, status, amount or transaction ID throws. The
                    // message is shown, and mData keeps whatever it held when the exception hit;
                    // that list still goes out as the result.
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
                // mData becomes the published list, so the listener and this fragment hold the
                // same reference.
                mData = (ArrayList<GetDMTTransactionResponseBean.DataBean>) results.values;
                // Skipped in a recreated dialog, which has no listener; the dialog still closes.
                if (dmtStatusClickLister != null) {
                    dmtStatusClickLister.onClick(mData);
                }
                dismiss();
            }
        };
    }
}

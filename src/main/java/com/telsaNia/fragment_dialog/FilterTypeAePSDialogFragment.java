/*
 * Lets the user narrow an AePS transaction list by service type, status or free text and hands the
 * narrowed list back through the listener. bindView fills two spinners with the distinct service
 * type names and statuses from the list. Both spinners and the text field write one shared
 * transtype field, so whichever changed last decides the filter. Apply checks transtype and runs
 * the Filter from getFilter. That Filter's result replaces mData, goes to the listener and closes
 * the dialog.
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
import com.telsaNia.utils.AePSStatusClickLister;
import com.telsaNia.utils.PrefManager;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.model.GetAepsTwoTransHistoryResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Implements Filterable only to supply getFilter; the filter works on this fragment's mData, not
 * on an adapter.
 */
public class FilterTypeAePSDialogFragment extends DialogFragment implements Filterable {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_DATA = "data";
    public static final String TAG = "FilterTypeAePSDialogFragment";

    private String mParam1;
    private String mParam2;
    /**
     * The single criterion shared by both spinners and the text watcher; it starts empty, which
     * apply rejects unless checkEmpty on the text field returns true.
     */
    private String transtype = "";
    public List<GetAepsTwoTransHistoryResponse.Datum> mData;
    public AePSStatusClickLister aePSStatusClickLister;
    private TextView filter_apply;
    private Spinner spintranstype,sp_statustype;
    private AutoCompleteTextView ed_filtertext;

    private ImageView imgClose;

    private Context context;

    /**
     * Used by the framework when it recreates the dialog. The list comes back from the arguments;
     * the listener does not, so a recreated dialog closes on apply without passing a result back.
     */
    public FilterTypeAePSDialogFragment() {
    }

    /**
     * The list is held directly, and a copy is kept in the arguments for a recreated dialog. It is
     * both the source that is filtered and the field that receives the result.
     */
    public FilterTypeAePSDialogFragment(List<GetAepsTwoTransHistoryResponse.Datum> mData, AePSStatusClickLister statusClickLister) {
        this.aePSStatusClickLister = statusClickLister;
        this.mData = mData;
        Bundle args = new Bundle();
        // The JSON is a snapshot taken now, so later changes to the list are not reflected in the
        // arguments.
        args.putString(ARG_DATA, new Gson().toJson(mData));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // Only a recreated instance reaches this with mData null; the TypeToken lets Gson
            // rebuild a list of Datum objects instead of generic maps.
            if (mData == null) {
                mData = new Gson().fromJson(getArguments().getString(ARG_DATA), new TypeToken<ArrayList<GetAepsTwoTransHistoryResponse.Datum>>() {}.getType());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_filtertype, container, false);
        bindView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View view) {
        context =  getActivity();
        new PrefManager(context);
        spintranstype = view.findViewById(R.id.sp_transtype);
        sp_statustype = view.findViewById(R.id.sp_statustype);
        ed_filtertext = view.findViewById(R.id.ed_filtertext);
        filter_apply = view.findViewById(R.id.filter_apply);
        imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ed_filtertext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing overwrites any spinner choice with the trimmed, lower-cased text, e.g. "
                // AEPS " becomes "aeps".
                transtype = ed_filtertext.getText().toString().trim().toLowerCase();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        try {
            if (mData != null) {
            ArrayList<String> list = new ArrayList<>();

                for (int i = 0; i < mData.size(); i++) {
                    list.add(mData.get(i).getServiceTypeName());
                }
                // LinkedHashSet drops repeats but keeps first-seen order: types AEPS, AEPS, Mini
                // Statement give the two entries AEPS and Mini Statement.
                LinkedHashSet<String> hashSet = new LinkedHashSet<>(list);
                ArrayList<String> listWithoutDuplicates = new ArrayList<String>(hashSet);
                ArrayAdapter dataAdapter = new ArrayAdapter(context, R.layout.spinner_bnk_layout, listWithoutDuplicates);
                spintranstype.setAdapter(dataAdapter);

                spintranstype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Stores the exact list value, replacing whatever the text field or the
                        // status spinner set.
                        transtype = listWithoutDuplicates.get(position);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }



        try {
            if (mData != null) {
                ArrayList<String> list = new ArrayList<>();

                for (int i = 0; i < mData.size(); i++) {
                    list.add(mData.get(i).getStatus());
                }
                LinkedHashSet<String> hashSet = new LinkedHashSet<>(list);
                ArrayList<String> listWithoutDuplicates = new ArrayList<String>(hashSet);
                ArrayAdapter dataAdapter = new ArrayAdapter(context, R.layout.spinner_bnk_layout, listWithoutDuplicates);
                sp_statustype.setAdapter(dataAdapter);

                sp_statustype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Writes the same field as the type spinner, so picking a status replaces
                        // a chosen type and the other way round.
                        transtype = listWithoutDuplicates.get(position);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks apply when transtype equals either placeholder label, ignoring case, or
                // is empty while checkEmpty on the text field returns false; otherwise filtering
                // starts with transtype.
                if (transtype.equalsIgnoreCase("Transaction Type") || transtype.equalsIgnoreCase("Status Type") || (transtype.equals("") && !Utitlity.getInstance().checkEmpty(ed_filtertext))){
                    Utitlity.getInstance().showSnackBar("Select  Type",getActivity());
                }else {
                    getFilter().filter(transtype);
                }
            }
        });

    }
    /**
     * Returns a new Filter on each call; under the Android Filter contract performFiltering runs
     * on a worker thread and publishResults on the main thread.
     */
    public Filter getFilter() {
        return new Filter() {
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                try {
                    // An empty criterion skips all matching and returns mData unchanged.
                    if (!charString.isEmpty()) {



                        List<GetAepsTwoTransHistoryResponse.Datum> mFilterAllList = new ArrayList<>();

                        if (ed_filtertext != null && transtype != null) {
                            for (GetAepsTwoTransHistoryResponse.Datum data : mData) {




                                // Exact match, ignoring case, on either service type or status; a
                                // spinner value and typed text are both compared here.
                                if (data.getServiceTypeName().toLowerCase().equals(transtype.toLowerCase()) || data.getStatus().toLowerCase().equals(transtype.toLowerCase())) {

                                    mFilterAllList.add(data);
                                }
                            }
                        }


                        // If checkEmpty returns false, only the exact matches are kept. Otherwise,
                        // substring matches on member name, amount, narration or transaction ID
                        // are appended, skipping entries already matched.
                        if (!Utitlity.getInstance().checkEmpty(ed_filtertext)) {
                            mData = mFilterAllList;

                        } else {
                            // The for-each keeps walking the list it started on even though mData
                            // is reassigned inside the loop.
                            for (GetAepsTwoTransHistoryResponse.Datum mDatum : mData) {
                                // transtype is used as stored, so typed text is lower case while a
                                // spinner value keeps its case, and amount and transaction ID are
                                // compared against it as described.
                                if (!mFilterAllList.contains(mDatum) && ((mDatum.getMemberName() != null && mDatum.getMemberName().toLowerCase().contains(transtype)) ||
                                        mDatum.getAmount().contains(transtype) ||
                                     (mDatum.getNarration() != null && mDatum.getNarration().toLowerCase().contains(transtype))||
                                        mDatum.getTransID().toLowerCase().contains(transtype))) {
                                    mFilterAllList.add(mDatum);
                                }
                                mData = mFilterAllList;
                            }
                        }


                        mData = mFilterAllList;

                    }
                } catch (Exception e) {
                    // Any exception shows its message, and whatever mData holds at that point
                    // becomes the result.
                    Utitlity.getInstance().showSnackBar(e.getMessage(), getActivity());
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = mData;


                return filterResults;
            }

            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The result replaces mData; the listener runs only if one was set, as with the
                // two-argument constructor, and the dialog closes either way.
                mData = (ArrayList<GetAepsTwoTransHistoryResponse.Datum>) filterResults.values;
                if (aePSStatusClickLister != null) {
                    aePSStatusClickLister.onClick(mData);
                }
                dismiss();
            }
        };
    }
}

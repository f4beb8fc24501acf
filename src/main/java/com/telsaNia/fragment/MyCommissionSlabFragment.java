/*
 * Shows the logged-in member's commission slab in an expandable list and narrows it by operator
 * name as the user types. Creating the view binds the widgets and then sends one Retrofit request
 * built from the credentials in AppController. On a success status, the returned list replaces
 * dataBeans and setRecyclerView builds the adapter. The filter text watcher works on dataBeans and
 * that adapter, so typing has no effect until the request has filled both.
 */
package com.telsaNia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.telsaNia.R;
import com.telsaNia.adapter.AdapterMyCommissionHistory;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetMyComssionSlabResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyCommissionSlabFragment extends Fragment {


    private ExpandableListView recyclerView;
    public ProgressDialog progressDialog;
    /**
     * Full list from the last successful slab request. filter always searches this list rather
     * than the adapter's current rows, so clearing the text can bring every row back.
     */
    public List<GetMyComssionSlabResponseBean.DataBean> dataBeans=new ArrayList<>();
    private Context context;
    private EditText edtFilter;
    /**
     * Stays null until setRecyclerView receives a non-empty list, and filter does nothing while it
     * is null.
     */
    private AdapterMyCommissionHistory adapterMyCommissionHistory;


    public MyCommissionSlabFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_my_commission_slab, container, false);
        // bindView must run before callAPI, because callAPI shows progressDialog and bindView is
        // where that dialog is created.
        bindView(view);
        callAPI();
        return view;
    }

    private void bindView(View view) {
        context = getActivity();
        recyclerView=view.findViewById(R.id.recylcer_myComs);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        context = getActivity();
        edtFilter = view.findViewById(R.id.edt_filter);
        edtFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The query is trimmed and lower-cased here, and filter lower-cases each operator
                // name, so matching ignores case and surrounding spaces; typing " Air " searches
                // for "air".
                filter(s.toString().trim().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Builds a new list of the entries whose operator name contains the text and passes it to the
     * adapter. With no adapter or no loaded data it returns without changing anything.
     */
    public void filter(String text) {
        List<GetMyComssionSlabResponseBean.DataBean> temp = new ArrayList();
        if(adapterMyCommissionHistory!=null &&  dataBeans!=null && dataBeans.size()>0) {


            for (GetMyComssionSlabResponseBean.DataBean d : dataBeans) {
                // contains with an empty string is true, so clearing the box selects every entry
                // and shows the full list again.
                if (d.getOperatorName().toLowerCase().contains(text)) {
                    temp.add(d);
                }
            }
            // When nothing matches, the adapter gets the whole dataBeans list instead of an empty
            // one, so a query like "zzz" leaves every row in place.
            if (temp.size() > 0) {

                adapterMyCommissionHistory.filter(temp);
                adapterMyCommissionHistory.notifyDataSetChanged();
            } else {
                // no match: fall back to the full list
                adapterMyCommissionHistory.filter(dataBeans);

            }

        }
    }


 /**
  * Sends one MyCommissionSlab request. Its JSON carries the login ID, password and app type held
  * statically in AppController and is passed as a single string under the key "RequestJson".
  */
 private void callAPI() {

  try {
   HashMap<String, String> headers = new HashMap<>();
   JSONObject rootObject = new JSONObject();

      rootObject.put("ActionName", "MyCommissionSlab");
      rootObject.put("LoginPassword", AppController.loginPassword);
      rootObject.put("LoginID", AppController.loginId);
      rootObject.put("AppType", AppController.appType);



   headers.put("RequestJson", rootObject.toString());
   Log.d("Reequset", rootObject.optString("ActionName"));

   APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
   progressDialog.show();
   Call<GetMyComssionSlabResponseBean> call = apiService.getMyComssionSlab(headers);
   call.enqueue(new Callback<GetMyComssionSlabResponseBean>() {
    @Override
    public void onResponse(Call<GetMyComssionSlabResponseBean> call, Response<GetMyComssionSlabResponseBean> response) {
     progressDialog.dismiss();
     if (response.body() != null) {
      // A status code of "0" counts as success. Any other status shows the server's message and
      // leaves the current list and adapter unchanged; a null body only closes the dialog.
      if (response.body().getStatusCode().equalsIgnoreCase("0")) {
       dataBeans = response.body().getData();
       setRecyclerView();
      } else {
       Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());

      }

     }
    }

    @Override
    public void onFailure(Call<GetMyComssionSlabResponseBean> call, Throwable t) {
     progressDialog.dismiss();
     Utitlity.getInstance().showSnackBar("Something went wrong, please try again", getActivity());
    }
   });
  } catch (Exception e) {
   progressDialog.hide();
  }
 }


    /**
     * Creates a new adapter over dataBeans each time it gets a non-empty list. A null or empty
     * result keeps whatever adapter was set before.
     */
    public void setRecyclerView() {
     if(dataBeans!=null && dataBeans.size()>0) {



      adapterMyCommissionHistory=new AdapterMyCommissionHistory(context, dataBeans);
         recyclerView.setAdapter(adapterMyCommissionHistory);


     }


    }

}

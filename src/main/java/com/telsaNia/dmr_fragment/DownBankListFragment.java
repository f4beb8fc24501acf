/*
 * Shows a list of banks fetched through the server's GetDownBankList action, or the server's own
 * message when the list is empty. onCreateView inflates the layout, gives the recycler a vertical
 * layout manager and fires the request at once. The Retrofit callback later either installs a new
 * AdapterDownBankHistory or fills and shows the empty-state text. The progress dialog is shown
 * before the request and dismissed on each exit path: a response, a network failure, or an
 * exception while building the request.
 */
package com.telsaNia.dmr_fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsaNia.R;
import com.telsaNia.adapter.AdapterDownBankHistory;
import com.telsaNia.controller.AppController;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.API_DMR_Service;
import com.telsaNia.web_service.model.GetDownBankDetailsResponseBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Banks whose money transfer is down right now (HistoryActivity, Frag_Type 118).
 */
public class DownBankListFragment extends Fragment {
    private RecyclerView recyclerDownBank;
    private TextView txtNoBank;
    public ProgressDialog progressDialog;

    public DownBankListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_down_bank_list, container, false);
        // The dialog is created before callAPIDownBank runs, because that method shows it straight
        // away.
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        recyclerDownBank = view.findViewById(R.id.recycler_downbank);
        txtNoBank = view.findViewById(R.id.txt_no_bank);
        // The layout manager is set before any adapter arrives, because a RecyclerView without one
        // lays out no rows.
        recyclerDownBank.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs on every view creation, so a view rebuilt from the back stack fetches the list
        // again.
        callAPIDownBank();
        return view;
    }

    private void callAPIDownBank() {
        try {
            progressDialog.show();
            // The request travels as one form field, RequestJson, which holds this JSON text with
            // the action name and the login values kept in AppController statics.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetDownBankList");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("AppType", AppController.appType);
            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", jsonObject.toString());
            API_DMR_Service service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            // enqueue returns immediately, and Retrofit on Android delivers both callbacks on the
            // main thread, so they may touch the views directly.
            service.getDownBank(map).enqueue(new Callback<GetDownBankDetailsResponseBean>() {
                @Override
                public void onResponse(Call<GetDownBankDetailsResponseBean> call, Response<GetDownBankDetailsResponseBean> response) {
                    progressDialog.dismiss();
                    // With a null body, for example on an HTTP error status, the only effect is
                    // the dismissed dialog, and the screen stays as first laid out.
                    if (response != null && response.body() != null) {
                        // "0" with rows lists them; anything else shows the server message instead.
                        if (response.body().getStatusCode().equalsIgnoreCase("0") && response.body().getData() != null
                                && response.body().getData().size() > 0) {
                            // A fresh adapter is built for each successful response, holding the
                            // server's rows.
                            recyclerDownBank.setAdapter(new AdapterDownBankHistory(getActivity(), response.body().getData()));
                            txtNoBank.setVisibility(View.GONE);
                        } else {
                            // Status "0" with an empty or missing list also lands here, so the
                            // text shows whatever message the server sent with it.
                            txtNoBank.setText(response.body().getMessage());
                            txtNoBank.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDownBankDetailsResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // The snackbar text is the Throwable's own message, such as a timeout or
                    // unreachable-host description.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            // Only building the JSON or creating the service can throw here; problems with the
            // network call itself arrive through onFailure.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}

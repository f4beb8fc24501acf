/*
 * Reuses the whole micro-ATM screen of MATM_Bankit_Fragment and changes only how the session is
 * fetched. The same request map goes to getMATMResponse, and a "0" status with session data is
 * passed to the inherited openMicroAtm. The result display and the balance refresh that follow run
 * in the parent class.
 */
package com.telsaNia.fragment;

import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.MATMResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Micro-ATM (Frag_Type 16): as MATM_Bankit_Fragment, its session fetched through getMATMResponse. */
public class MATMMahagramFragment extends MATM_Bankit_Fragment {

    public MATMMahagramFragment() {
        // Required empty public constructor
    }

    @Override
    protected void callSession(HashMap<String, String> data, final String type, final String amount) {
        APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
        apiService.getMATMResponse(data).enqueue(new Callback<MATMResponse>() {
            @Override
            public void onResponse(Call<MATMResponse> call, Response<MATMResponse> response) {
                progressDialog.dismiss();
                MATMResponse body = response.body();
                // Reads only the first data entry and its first RapiPay_Data row; a null body
                // falls back to the generic error text.
                if (body != null && "0".equals(body.getStatusCode()) && body.getData() != null && body.getData().get(0).getRapiPay_Data() != null) {
                    MATMResponse.DataBean.RapiPayDataBean r = body.getData().get(0).getRapiPay_Data().get(0);
                    openMicroAtm(r.getMerchantid(), r.getSubmerchantid(), r.getClientRefID(), r.getSaltData(), r.getHashData(), type, amount);
                } else {
                    Utitlity.getInstance().showSnackBar(body != null ? body.getMessage() : "Server error, try again", getActivity());
                }
            }

            @Override
            public void onFailure(Call<MATMResponse> call, Throwable t) {
                progressDialog.dismiss();
                Utitlity.getInstance().showSnackBar("Server error, try again", getActivity());
            }
        });
    }
}

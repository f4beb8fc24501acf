package com.dralelix.rapipaymatm10arr.repository;

import android.app.Application;
import android.app.ProgressDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.NetworkCallbacks;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Posts an encrypted body to the micro-ATM server; the merchant ids and the wrapped key go as headers. */
public class AarRepository {

    public void networkPostCall(Application application, String url, RequestQueue queue, JSONObject body,
                                String merchantId, String subMerchantId, String encKey, ProgressDialog progressDialog,
                                NetworkCallbacks callbacks, String servicetype) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                response -> callbacks.successCallback(response, servicetype),
                error -> callbacks.failure(application, error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("merchantId", merchantId);
                headers.put("subMerchantId", subMerchantId);
                headers.put("key", encKey);
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        request.setShouldCache(false);
        queue.add(request);
    }
}

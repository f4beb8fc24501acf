package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners.ipCallBack;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.utility.WebConfig;

/** Asks the micro-ATM server for the phone's external address ("0.0.0.0" when it cannot). */
public class ExternalIP {

    private final Context context;
    private final ipCallBack callBack;

    public ExternalIP(Context context, ipCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void execute() {
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, WebConfig.getIP,
                response -> callBack.ipAsync(response.trim()),
                error -> callBack.ipAsync("0.0.0.0")));
    }
}

/*
 * Fetches the phone's external address with one Volley GET and hands the text to an ipCallBack.
 * Both the reply and the error path stop the request queue before calling back.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbacks;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
        // Each call makes its own queue, so the stop in either listener ends only that queue. A
        // reply is trimmed of surrounding whitespace before it is passed on.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(new StringRequest(Request.Method.GET, WebConfig.getIP,
                response -> { queue.stop(); callBack.ipAsync(response.trim()); },
                error -> { queue.stop(); callBack.ipAsync("0.0.0.0"); }));
    }
}

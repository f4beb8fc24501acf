/*
 * servicetype travels with each request so successCallback can tell which call a reply belongs to;
 * AarRepository forwards Volley's result to successCallback or failure.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.callbackslisteners;

import android.app.Application;

import com.android.volley.VolleyError;
import com.dralelix.rapipaymatm10arr.rapipaymatm100.pojo.InputDataModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** The server calls: passApiData sends a request, successCallback / failure bring its reply. */
public interface NetworkCallbacks {
    /**
     * Encrypting or building the body may throw, so callers must handle IOException,
     * GeneralSecurityException and JSONException.
     */
    void passApiData(JSONObject request, InputDataModel inputDataModel, String servicetype, String url)
            throws IOException, GeneralSecurityException, JSONException;

    void commApiCall(JSONObject jsonObject, String url);

    void successCallback(JSONObject jsonObject, String servicetype);

    void failure(Application application, VolleyError error);
}

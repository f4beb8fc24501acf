package com.telsaNia.web_service;

import android.os.Handler;
import android.os.Looper;

import com.telsaNia.controller.AppController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client that APIService and API_DMR_Service are created from. Its base URL is
 * AppController.domainMain, unless the Java system property "telsania.api.url" names another server.
 * Replies are handed to the callers' callbacks on the main thread, where they touch the views.
 */
public class RetrofitBuilder {
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("telsania.api.url", AppController.domainMain))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}

package org.briradex.aepslib.apiService;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for one of the AePS gateways. The caller names the gateway's address; when
 * the Java system property "aepslib.api.url" is set, its scheme, host and port take the place of the
 * gateway's (the path is kept), so every gateway can be served from one other server.
 */
public class RetroClient {

    public static ApiService getApiService(String baseUrl) {
        String server = System.getProperty("aepslib.api.url");
        if (server != null) {
            baseUrl = server.replaceAll("/+$", "") + URI.create(baseUrl).getPath();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }
}

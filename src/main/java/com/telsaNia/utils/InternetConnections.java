/*
 * Reports whether a mobile or Wi-Fi network is connected, using one shared instance that is
 * created when the class loads.
 */
package com.telsaNia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnections {

    public static final InternetConnections internetConnection=new InternetConnections();

    public static InternetConnections getInstance()
    {
        return internetConnection;
    }

    public boolean checkInternetConnnection(Context context)
    {
        ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // devices without a mobile radio (or wifi) report no network info for that type
        NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only CONNECTED counts, so a network that is still CONNECTING gives false. Other network
        // types, such as Ethernet, are not checked.
        return ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED));
    }
}

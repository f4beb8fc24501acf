// Stands in for Google Play services' location client (play-services-location): the real client needs
// the Google Play services app on the device (a Google-signed package and its bound service), which
// Robolectric does not give, so it never connects there. This one runs on the platform's LocationManager.
package com.google.android.gms.common;

public class ConnectionResult {
}

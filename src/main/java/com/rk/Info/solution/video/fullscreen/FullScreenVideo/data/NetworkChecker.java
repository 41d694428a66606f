/*
 * Decides whether the device has a usable Wi-Fi or mobile connection by scanning every network the
 * ConnectivityManager reports. isNetworkAvailable walks that array once and sets a flag per type
 * when a network is both connected and available. It also logs details of mobile networks along
 * the way. The Context given to the constructor is used only to look up that service.
 */
package com.rk.Info.solution.video.fullscreen.FullScreenVideo.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkChecker {
    private Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns true if at least one Wi-Fi or mobile network passes both tests; a null array, or
     * networks of other types only, gives false. Example: with Wi-Fi connected and mobile data
     * off, only wifiConnected is set and the result is true.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo[] networkInfo = getConnectivityManager(context).getAllNetworkInfo();

        boolean mobileConnected = false;
        boolean wifiConnected = false;


        if (networkInfo != null) {
            for (NetworkInfo info : networkInfo) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (info.isConnected() && info.isAvailable()) {
                        wifiConnected = true;
                    }
                }

                // The subtype logging below runs for every mobile entry, whether connected or not,
                // and subtypes outside the listed ones log nothing.
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (info.isConnected() && info.isAvailable()) {
                        mobileConnected = true;
                    }

                    // Logs the mobile network details for these cellular subtypes
                    if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS) {
                        Log.e("SPEED", String.valueOf(info));

                    } else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
                        Log.e("SPEED", String.valueOf(info));

                    } else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0) {
                        Log.e("SPEED", String.valueOf(info));

                    } else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                        Log.e("SPEED", String.valueOf(info));

                    } else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA) {
                        Log.e("SPEED", String.valueOf(info));

                    } else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_1xRTT) {
                        Log.e("SPEED", String.valueOf(info));

                    } else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                        Log.e("SPEED", String.valueOf(info));
                    }


                }
            }
        }
        return mobileConnected || wifiConnected;
    }

    /**
     * Asks the given context for the connectivity system service and casts it to its manager type.
     */
    private ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}

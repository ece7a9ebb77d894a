/*
 * Reports the device's active network as one of four int codes. It reads NetworkCapabilities of
 * the active network on API 23 and above, and the legacy NetworkInfo type on older versions. Any
 * case that finds no matching network shows a short Toast and returns TYPE_NOT_CONNECTED.
 */
package com.ralnetia.goodluck.NetworkStatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

//인터넷 접속상태 확인과 VPN 의 접속여부도 확인한다.
public class NetworkStatus {

    /**
     * Result codes of getConnectivityStatus; TYPE_NOT_CONNECTED is 0, so callers can test the
     * result against zero.
     */
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_VPN = 3;

    //인터넷 접속 상태를 알아온다.
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetwork and NetworkCapabilities exist only from API 23 (M), so older devices
        // take the NetworkInfo branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cm != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (capabilities != null) {
                    // The order of these checks decides the result: a network that reports more
                    // than one of these transports gets the first match, Wi-Fi before cellular
                    // before VPN.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return TYPE_WIFI;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return TYPE_MOBILE;
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        return TYPE_VPN;
                    }
                }
            }
        } else {
            if (cm != null) {
                //API 23 미만 버전
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (null != activeNetwork) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                        return TYPE_WIFI;

                    if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                        return TYPE_MOBILE;

                    if (activeNetwork.getType() == ConnectivityManager.TYPE_VPN)
                        return TYPE_VPN;
                }
            }
        }
        // Reached when the ConnectivityManager is null, there is no active network, or its
        // transport is none of the three (for example Ethernet). The Toast is shown on every such
        // call.
        Toast.makeText(context, "인터넷 연결이 원활하지 않습니다.", Toast.LENGTH_SHORT).show();
        return TYPE_NOT_CONNECTED;
    }
}

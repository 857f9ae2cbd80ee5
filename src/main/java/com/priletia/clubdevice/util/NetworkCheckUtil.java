package com.priletia.clubdevice.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 네트워크 상태 감시
 */
public class NetworkCheckUtil {
    //네트워크 disconnected
    public static final int NETWORK_NONE = -1;
    //wifi 연결
    public static final int NETWORK_WIFI = 1;
    //mobile network 연결
    public static final int NETWORK_MOBILE = 0;


    /**
     * 네트워크 사용 가능 여부 check
     * param: context
     * return: 연결 setting값
     */
    public static int checkNetworkStatus(Context context) {
        // A null Wi-Fi NetworkInfo would throw a NullPointerException here.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileNw = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNw = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Wi-Fi is checked first, so when both networks are available the result is NETWORK_WIFI.
        if (!wifiNw.isAvailable()) {

            if (mobileNw == null || !mobileNw.isAvailable()) {
                return NETWORK_NONE;
            } else {
                return NETWORK_MOBILE;
            }

        } else {
            return NETWORK_WIFI;
        }
    }

    /**
     * 네트워크 연결 check
     * param: context
     * return: 연결 setting값
     */
    public static int checkConnectionStatus(Context context) {

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileNw = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNw = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Wi-Fi takes priority again; mobile is returned only when Wi-Fi fails the test.
        if (!(wifiNw.isAvailable()&& wifiNw.isConnected())) {
            if (mobileNw == null || !(mobileNw.isAvailable()&&mobileNw.isConnected())) {
                return NETWORK_NONE;
            } else {
                return NETWORK_MOBILE;
            }
        } else {
            return NETWORK_WIFI;
        }
    }


}

/*
 * Reports the state of the device's current connection through ConnectivityManager: whether a
 * usable network is up, and which IPv4 address the active network holds. Both methods are static
 * and stateless. Each one fetches the service from the given Context on every call and treats a
 * missing service as no network.
 */
package com.norravo.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.Inet4Address;

/**
 * Network state of the device.
 */
public class NetworkHelper {
    private NetworkHelper() {
    }

    /**
     * True when a network is connected (and, from Android 6, reports internet capability).
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // From Android 6 the capability answer is final once both the active network and its
        // capabilities are known. If either is null, the code falls through to the NetworkInfo
        // check below, which is also the only path on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null) {
                    return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            }
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * IPv4 address of the active network, "" when there is none.
     */
    public static String getIPAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork exists only from Android 6, so older versions always get "" without any
        // lookup.
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        Network network = cm.getActiveNetwork();
        LinkProperties props = network == null ? null : cm.getLinkProperties(network);
        if (props == null) {
            return "";
        }
        // The first IPv4 entry wins and IPv6 entries are skipped, so a network that holds only
        // IPv6 addresses yields "".
        for (LinkAddress address : props.getLinkAddresses()) {
            if (address.getAddress() instanceof Inet4Address) {
                return address.getAddress().getHostAddress();
            }
        }
        return "";
    }
}

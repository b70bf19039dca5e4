/*
 * Sets Robolectric's active network to each connection kind and checks what NetworkTypes reports.
 * Without the permission the result is UNKNOWN. A null network is NONE. Mobile subtypes map to
 * generations, for example EDGE to TWO_G and UMTS to THREE_G, and NR, which is not mapped, falls
 * back to UNKNOWN.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkTypesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));

    private NetworkType typeOf(int type, int subtype) {
        // Builds a connected NetworkInfo with the given type and subtype and makes it the active
        // network.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
        return NetworkTypes.getNetworkType(app);
    }

    @Test
    public void eachConnectionGivesItsType() {
        // Before the permission is granted the result is UNKNOWN, whatever network is active.
        assertEquals(NetworkType.UNKNOWN, NetworkTypes.getNetworkType(app));
        // Grants the permission whose name decryptString gives; every later check runs with it.
        shadowOf(app).grantPermissions(NetworkTypes.decryptString(12, 39, 38));
        connectivity.setActiveNetworkInfo(null);
        assertEquals(NetworkType.NONE, NetworkTypes.getNetworkType(app));
        assertEquals(NetworkType.WIFI, typeOf(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals(NetworkType.TWO_G, typeOf(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals(NetworkType.THREE_G, typeOf(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS));
        assertEquals(NetworkType.LTE, typeOf(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals(NetworkType.UNKNOWN, typeOf(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
    }
}

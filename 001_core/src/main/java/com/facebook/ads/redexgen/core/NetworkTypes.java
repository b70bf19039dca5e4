/*
 * Classifies the device's current connection into a NetworkType. It first checks a permission,
 * then asks ConnectivityManager for the active network, and for mobile links maps the radio
 * subtype to a generation. Each outcome is a fixed value: UNKNOWN without permission or for an
 * unlisted subtype, and NONE when there is no active network.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;

public final class NetworkTypes {

    public static NetworkType getNetworkType(Context context) {
        NetworkType result = null;
        // Without the permission the result is UNKNOWN and ConnectivityManager is not touched.
        if (context.checkCallingOrSelfPermission(decryptString(12, 39, 38)) != PackageManager.PERMISSION_GRANTED) {
            result = NetworkType.UNKNOWN;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decryptString(0, 12, 2));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network means no connection at all, so it is reported as NONE rather
            // than UNKNOWN.
            if (activeNetworkInfo == null) {
                result = NetworkType.NONE;
            } else if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                result = NetworkType.WIFI;
            } else {
                // Subtypes 1, 2, 4, 7 and 11 give TWO_G. Subtypes 3, 5, 6, 8, 9, 10, 12, 14 and 15
                // give THREE_G, and 13 gives LTE. Any other value, for example 0 or 16, falls to
                // default and gives UNKNOWN.
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        result = NetworkType.TWO_G;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        result = NetworkType.THREE_G;
                        break;
                    case 13:
                        result = NetworkType.LTE;
                        break;
                    default:
                        result = NetworkType.UNKNOWN;
                        break;
                }
            }
        }
        return result;
    }

    public static String decryptString(int offset, int length, int mask) {
        byte[] decoded = Arrays.copyOfRange(NetworkTypes.encodedStrings, offset, offset + length);
        for (int i = 0; i < decoded.length; i++) {
            // Each byte is XORed with the mask and with 30. The permission name and the service
            // name both come from this one table, chosen by offset and length.
            decoded[i] = (byte) (decoded[i] ^ mask ^ 30);
        }
        return new String(decoded);
    }

    public static byte[] encodedStrings;
    static {
        initEncodedStrings();
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{
            127, 115, 114, 114, 121, 127, 104, 117, 106, 117, 104, 101, 89, 86, 92, 74, 87, 81,
            92, 22, 72, 93, 74, 85, 81, 75, 75, 81, 87, 86, 22, 121, 123, 123, 125, 107, 107,
            103, 118, 125, 108, 111, 119, 106, 115, 103, 107, 108, 121, 108, 125
        };
    }
}

package com.zaltedex.astvvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * The device's id and MAC, the user's token, and masking of contact details for display.
 */
public class UserUtils {
    private static final String FILE_NAME = "user_data";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The device's id: made once and kept, so it stays the same across starts. */
    public static synchronized String getUUID(Context context) {
        String uuid = prefs(context).getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs(context).edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static void putToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Masks an e-mail address or a phone number: "abcdef@mail.com" gives "ab****@mail.com",
     * "13812345678" gives "138****5678".
     */
    public static String getSecretNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        int at = number.indexOf('@');
        if (at >= 0) {
            int keep = Math.min(2, at);
            return number.substring(0, keep) + "****" + number.substring(at);
        }
        if (number.length() >= 7) {
            return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
        }
        return number.substring(0, 1) + "****";
    }

    /**
     * The MAC of the wired, else the wireless, else any network interface, as "AA:BB:CC:DD:EE:FF";
     * "02:00:00:00:00:00" if none can be read.
     */
    public static String getMac(Context context) {
        String any = null;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = ni.getHardwareAddress();
                if (address == null || address.length != 6) {
                    continue;
                }
                String mac = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                        address[0], address[1], address[2], address[3], address[4], address[5]);
                if ("eth0".equals(ni.getName())) {
                    return mac;
                }
                if ("wlan0".equals(ni.getName()) || any == null) {
                    any = mac;
                }
            }
        } catch (SocketException e) {
            // No interfaces can be read.
        }
        return any != null ? any : "02:00:00:00:00:00";
    }
}

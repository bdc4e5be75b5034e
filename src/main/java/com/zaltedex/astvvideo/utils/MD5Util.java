package com.zaltedex.astvvideo.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * The MD5 of text as 32 lower-case hex digits. The text is encoded in charsetName, or in the
     * default charset when that is empty.
     */
    public static String MD5Encode(String text, String charsetName) {
        byte[] bytes = TextUtils.isEmpty(charsetName) ? text.getBytes() : text.getBytes(Charset.forName(charsetName));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

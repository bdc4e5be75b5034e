// Stand-in for cachemanage (com.haohaohu.cachemanage): values encrypted with AES under a key named by
// the alias. The key is kept in the app's private preferences, not in the Android key store.
package com.haohaohu.cachemanage.strategy;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyStoreEncryptStrategy implements IEncryptStrategy {
    private static final String KEY_FILE = "cacheutil_keys";

    private final Context mContext;
    private final String mAlias;

    public KeyStoreEncryptStrategy(Context context, String alias) {
        mContext = context.getApplicationContext();
        mAlias = alias;
    }

    /** stored is Base64 of a 16-byte IV followed by the AES/CBC cipher text. */
    @Override
    public String decrypt(String stored) {
        String key = mContext.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE).getString(mAlias, null);
        if (key == null) {
            // No key was ever made under this alias, so nothing was encrypted with it.
            return null;
        }
        try {
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                    new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}

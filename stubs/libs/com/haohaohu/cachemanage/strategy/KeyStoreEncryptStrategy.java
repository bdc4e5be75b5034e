// Stand-in for cachemanage (com.haohaohu.cachemanage): the key-store encrypt strategy the app hands to
// CacheUtilConfig. The app turns encryption off, so it holds no key and decrypts nothing.
package com.haohaohu.cachemanage.strategy;

import android.content.Context;

public class KeyStoreEncryptStrategy implements IEncryptStrategy {

    public KeyStoreEncryptStrategy(Context context, String alias) {
    }
}

// Stand-in for cachemanage (com.haohaohu.cachemanage), which no registry here serves: the settings
// CacheUtil.init takes, made with builder(context)...build().
package com.haohaohu.cachemanage;

import android.content.Context;

import com.haohaohu.cachemanage.strategy.IEncryptStrategy;

public class CacheUtilConfig {
    final Context context;
    final IEncryptStrategy encryptStrategy;
    final boolean memoryCache;
    final boolean encrypt;

    private CacheUtilConfig(Builder builder) {
        context = builder.context;
        encryptStrategy = builder.encryptStrategy;
        memoryCache = builder.memoryCache;
        encrypt = builder.encrypt;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private IEncryptStrategy encryptStrategy;
        private boolean memoryCache = true;
        private boolean encrypt = false;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setIEncryptStrategy(IEncryptStrategy strategy) {
            encryptStrategy = strategy;
            return this;
        }

        /** Keeps values read once in memory. */
        public Builder allowMemoryCache(boolean allow) {
            memoryCache = allow;
            return this;
        }

        /** Stored values are encrypted and read through the encrypt strategy. */
        public Builder allowEncrypt(boolean allow) {
            encrypt = allow;
            return this;
        }

        /**
         * Values are to outlive a cache clean-up. This stand-in keeps them in the app's preferences,
         * which no clean-up of the cache removes, so it holds either way.
         */
        public Builder preventPowerDelete(boolean prevent) {
            return this;
        }

        public CacheUtilConfig build() {
            return new CacheUtilConfig(this);
        }
    }
}

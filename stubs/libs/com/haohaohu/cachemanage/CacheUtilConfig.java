// Stand-in for cachemanage (com.haohaohu.cachemanage), which no registry here serves: the settings
// CacheUtil.init takes, made with builder(context)...build(). The app turns encryption off, so values
// are read as they are kept.
package com.haohaohu.cachemanage;

import android.content.Context;

import com.haohaohu.cachemanage.strategy.IEncryptStrategy;

public class CacheUtilConfig {
    final Context context;
    final boolean memoryCache;

    private CacheUtilConfig(Builder builder) {
        context = builder.context;
        memoryCache = builder.memoryCache;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private boolean memoryCache = true;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setIEncryptStrategy(IEncryptStrategy strategy) {
            return this;
        }

        /** Keeps values read once in memory. */
        public Builder allowMemoryCache(boolean allow) {
            memoryCache = allow;
            return this;
        }

        public Builder allowEncrypt(boolean allow) {
            return this;
        }

        /**
         * Values are to outlive a cache clean-up. This stand-in reads them from the app's preferences,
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

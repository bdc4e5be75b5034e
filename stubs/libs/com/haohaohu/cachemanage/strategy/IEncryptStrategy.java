// Stand-in for cachemanage (com.haohaohu.cachemanage), which no registry here serves: the type of the
// encrypt strategy CacheUtilConfig takes. The app turns encryption off, so nothing here decrypts.
package com.haohaohu.cachemanage.strategy;

public interface IEncryptStrategy {
}

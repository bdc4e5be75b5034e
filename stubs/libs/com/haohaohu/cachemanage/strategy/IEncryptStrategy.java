// Stand-in for cachemanage (com.haohaohu.cachemanage), which no registry here serves: how CacheUtil
// turns a stored encrypted value back into its text.
package com.haohaohu.cachemanage.strategy;

public interface IEncryptStrategy {

    /** The plain text of a stored value, or null if it can't be read. */
    String decrypt(String stored);
}

// Stand-in for GSYVideoPlayer's PlayerFactory: the engine class new players are made of
// (IjkPlayerManager unless one is set).
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> sPlayManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayManager = playManager;
    }

    /** A new engine of the class set. */
    public static IPlayerManager getPlayManager() {
        if (sPlayManager == null) {
            sPlayManager = IjkPlayerManager.class;
        }
        try {
            return sPlayManager.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

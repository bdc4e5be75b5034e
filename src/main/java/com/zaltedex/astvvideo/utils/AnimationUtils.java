package com.zaltedex.astvvideo.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides of a side panel.
 */
public class AnimationUtils {
    private static final long DURATION = 300;

    /** The view slides in from the right to its place. */
    public static Animation moveToViewLeft() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /** The view slides out from its place to the right. */
    public static Animation moveToViewRight() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}

package com.zaltedex.astvvideo.common;

/**
 * What a view does when it gains or loses the focus.
 */
public interface FocusAction {

    void onFocus();

    void onLoseFocus();
}

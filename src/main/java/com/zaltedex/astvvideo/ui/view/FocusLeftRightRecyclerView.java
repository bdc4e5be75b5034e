package com.zaltedex.astvvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A horizontal list for the D-pad: at its first and last items, left and right keep the focus on
 * the item instead of letting it leave the list.
 */
public class FocusLeftRightRecyclerView extends FocusKeepRecyclerView {

    public FocusLeftRightRecyclerView(Context context) {
        super(context);
    }

    public FocusLeftRightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusLeftRightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean isAlongList(int direction) {
        return direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT;
    }
}

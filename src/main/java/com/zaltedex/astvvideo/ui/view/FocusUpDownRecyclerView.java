package com.zaltedex.astvvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A vertical list for the D-pad: at its first and last rows, up and down keep the focus on the row
 * instead of letting it leave the list.
 */
public class FocusUpDownRecyclerView extends FocusKeepRecyclerView {

    public FocusUpDownRecyclerView(Context context) {
        super(context);
    }

    public FocusUpDownRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusUpDownRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean isAlongList(int direction) {
        return direction == View.FOCUS_UP || direction == View.FOCUS_DOWN;
    }
}

package com.zaltedex.astvvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list for the D-pad: at its first and last items, left and right keep the focus on
 * the item instead of letting it leave the list.
 */
public class FocusLeftRightRecyclerView extends RecyclerView {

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
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        if ((direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) && focused != this && !isInside(next)) {
            return focused;
        }
        return next;
    }

    private boolean isInside(View view) {
        if (view == null) {
            return false;
        }
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == this) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }
}

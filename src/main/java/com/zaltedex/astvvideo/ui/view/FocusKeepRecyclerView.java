package com.zaltedex.astvvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list for the D-pad: at its ends, a key along the list keeps the focus on the item instead of
 * letting it leave the list. Subclasses say which directions run along the list.
 */
abstract class FocusKeepRecyclerView extends RecyclerView {

    FocusKeepRecyclerView(Context context) {
        super(context);
    }

    FocusKeepRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    FocusKeepRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        if (isAlongList(direction) && focused != this && !isInside(next)) {
            return focused;
        }
        return next;
    }

    protected abstract boolean isAlongList(int direction);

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

package com.zaltedex.astvvideo.contract.home.presenter;

import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

/**
 * Adds one shared item-click listener to every row this presenter renders. The listener is
 * attached when a row view enters the window and removed when it leaves.
 */
public class BaseListRowPresenter extends ListRowPresenter {

    private BaseOnItemViewClickedListener onItemViewClickedListener;

    @Override
    protected void onRowViewAttachedToWindow(RowPresenter.ViewHolder vh) {
        super.onRowViewAttachedToWindow(vh);
        // Rows attached while no listener is set keep whatever listener their view holder already
        // has.
        if (getOnItemViewClickedListener() != null) {
            vh.setOnItemViewClickedListener(getOnItemViewClickedListener());
        }
    }

    @Override
    protected void onRowViewDetachedFromWindow(RowPresenter.ViewHolder vh) {
        super.onRowViewDetachedFromWindow(vh);
        // Clearing on detach only happens while a listener is set, so it mirrors the attach step.
        if (getOnItemViewClickedListener() != null) {
            vh.setOnItemViewClickedListener(null);
        }
    }
    
    /**
     * @param onItemViewClickedListener Listener that will be called when the Rows rendered by this presenter are clicked.
     * @see ViewHolder#setOnItemViewClickedListener
     */
    public void setOnItemViewClickedListener(BaseOnItemViewClickedListener onItemViewClickedListener) {
        this.onItemViewClickedListener = onItemViewClickedListener;
    }

    /**
     * Returns the item clicked listener registered with the presenter.
     */
    public BaseOnItemViewClickedListener getOnItemViewClickedListener() {
        return onItemViewClickedListener;
    }
}

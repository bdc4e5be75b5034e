/*
 * Supplies the header views for Leanback rows, showing each row's HeaderItem name in a TextView
 * with id row_header at a configurable sp size. The constructors fix the layout and whether the
 * select level is reset when a holder is created. Binding hides the whole header when there is no
 * item or no header.
 */
package com.zaltedex.astvvideo.contract.home.presenter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;

import com.zaltedex.astvvideo.R;

public class VideoRowHeaderPresenter extends RowHeaderPresenter {
    private final int mLayoutResourceId;
    private final boolean mAnimateSelect;
    /**
     * Header text size in sp; 17 unless the two-argument constructor supplies another value.
     */
    private int fontsize =17;
    public VideoRowHeaderPresenter(int layoutResourceId, boolean animateSelect) {
        mLayoutResourceId = layoutResourceId;
        mAnimateSelect = animateSelect;
    }
    public VideoRowHeaderPresenter() {
        this(R.layout.lb_img_row_header);
    }

    /**
     * Uses lb_img_row_header with select animation on, and overrides the text size with fontsize.
     */
    public VideoRowHeaderPresenter(String s, int fontsize) {
        this(R.layout.lb_img_row_header);
        this.fontsize = fontsize;
    }

    public VideoRowHeaderPresenter(int layoutResourceId) {
        this(layoutResourceId, true);
    }
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);
        HeadViewHolder holder = new HeadViewHolder(root);
        // New holders start at select level 0 when select animation is enabled.
        if (mAnimateSelect) {
            setSelectLevel(holder, 0f);
        }

        return holder;
    }
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        Presenter.ViewHolder vh = viewHolder;
        HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
        if (headerItem == null) {
            // Layouts without a row_header TextView skip the text step but are still hidden.
            if (vh.view.findViewById(R.id.row_header) != null) {
                ((TextView)vh.view.findViewById(R.id.row_header)).setText(null);
            }
            vh.view.setContentDescription(null);
            // GONE takes the header out of the layout, not just out of sight, when the row has no
            // HeaderItem.
            vh.view.setVisibility(View.GONE);
        } else {
            if (vh.view.findViewById(R.id.row_header) != null) {
                ((TextView) vh.view.findViewById(R.id.row_header)).setText(headerItem.getName());
                ((TextView) vh.view.findViewById(R.id.row_header)).setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
            }
            vh.view.setContentDescription(headerItem.getContentDescription());
            vh.view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty, so changes in select level leave the header view as it was bound.
     */
    @Override
    protected void onSelectLevelChanged(ViewHolder vh) {

    }
    public static class HeadViewHolder extends RowHeaderPresenter.ViewHolder{

        public HeadViewHolder(View view) {
            super(view);
        }
    }
}

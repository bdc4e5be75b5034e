// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here serves.
// A frame holding its content (the child from the layout file) and a load-more footer at its bottom
// edge. A load starts with autoLoadMore(): the footer shows and the listener runs; finishLoadMore()
// ends it, and the footer hides after showing the result for a moment. There is no refresh header.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** How long the footer keeps showing the result of a finished load, in ms. */
    private static final int RESULT_SHOW_TIME = 500;

    private RefreshFooter mFooter;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mLoading = false;

    private final Runnable mHideFooter = new Runnable() {
        @Override
        public void run() {
            if (mFooter != null) {
                mFooter.getView().setVisibility(View.GONE);
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        View view = footer.getView();
        view.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    /** The footer covers the content while it shows; every caller here asks for that (false). */
    @Override
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColors(int... primaryColors) {
        if (mFooter != null) {
            mFooter.setPrimaryColors(primaryColors);
        }
        return this;
    }

    /** This layout holds no refresh header, so pulling down never refreshes whatever is set here. */
    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /**
     * Starts a load: shows the footer and calls the listener. Returns false, starting nothing,
     * while a load runs or when load-more is off.
     */
    public boolean autoLoadMore() {
        if (mLoading || !mEnableLoadMore) {
            return false;
        }
        mLoading = true;
        removeCallbacks(mHideFooter);
        if (mFooter != null) {
            mFooter.getView().setVisibility(View.VISIBLE);
            mFooter.onStartLoading();
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true);
    }

    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true);
    }

    /** success false marks the load as failed (e.g. nothing more to load). */
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success);
    }

    private RefreshLayout finishLoadMore(int delayed, final boolean success) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (!mLoading) {
                    return;
                }
                mLoading = false;
                if (mFooter != null) {
                    mFooter.onFinish(success);
                }
                postDelayed(mHideFooter, RESULT_SHOW_TIME);
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }
}

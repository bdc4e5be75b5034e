/*
 * A padded black bar holding a small spinner and a white text label side by side, centred. The
 * refresh layout uses it directly, since getView returns the bar itself. onStartLoading shows the
 * spinner with the loading text, and onFinish hides it and shows the outcome. setPrimaryColors may
 * recolour the bar at any time, and the text colour follows it.
 */
package com.zaltedex.astvvideo.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Load-more footer of the list screens: a spinner and a line of text below the list while the next
 * page loads, then the result.
 */
public class LoadingRefreshFooter extends LinearLayout implements RefreshFooter {
    private final ProgressBar mProgress;
    private final TextView mText;

    public LoadingRefreshFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 10 dp in pixels for this screen, e.g. 20 px at density 2.0. It pads all four sides and
        // also makes the gap left of the text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.BLACK);

        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mText.setPadding(padding, 0, 0, 0);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    /** The first colour is the background; the text takes black or white, whichever reads on it. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) {
            setBackgroundColor(colors[0]);
            // Weighted brightness on a 0–255 scale. Yellow (255,255,0) gives (76245+149685)/1000 =
            // 225, above 128, so black text. Blue (0,0,255) gives 29, so white text.
            int luminance = (299 * Color.red(colors[0]) + 587 * Color.green(colors[0]) + 114 * Color.blue(colors[0])) / 1000;
            mText.setTextColor(luminance > 128 ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void onStartLoading() {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText("正在加载...");
    }

    @Override
    public void onFinish(boolean success) {
        // GONE rather than INVISIBLE, so the spinner gives up its space and the centred text
        // stands alone.
        mProgress.setVisibility(View.GONE);
        mText.setText(success ? "加载完成" : "加载失败");
    }
}

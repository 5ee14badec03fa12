package com.symetia.wzfws.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge that follows the page load and hides when
 * the page is done.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style gives a filling bar instead of a ProgressBar's spinning default.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp in pixels, e.g. 6 px at density 2.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView positions children with AbsoluteLayout params, which carry x and y; 0,0 is the
        // top left of the page.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        // Stays hidden until the first progress report below 100.
        progressBar.setVisibility(GONE);
        addView(progressBar);
        // A later setWebChromeClient call replaces this client, and the bar then stops following
        // the load.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 means the load is done; the bar hides and keeps its last value until the
                // next load.
                if (newProgress >= 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bar is a child of the scrolling page; this keeps it at the top edge of the view.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}

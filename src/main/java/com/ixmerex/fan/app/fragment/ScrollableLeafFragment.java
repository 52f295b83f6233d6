package com.ixmerex.fan.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * A leaf page with a header image above scrolling content: while the content scrolls, the
 * subclass fades the image, and the page title hands over to the toolbar title once the image
 * has scrolled out under the toolbar.
 */
public abstract class ScrollableLeafFragment extends BaseFragment {

    protected ImageView image;
    protected View title;
    protected View scrollView;
    protected int imageHeight;

    private boolean titleShown = true;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::onScrolled;

    protected abstract void changeAlpha(float dy, int titleHeight);

    protected abstract void fadeTitleIn();

    protected abstract void fadeTitleOut();

    protected abstract int getImageHeight();

    /**
     * Fills the page; runs while the view is created, before the fragment resumes.
     */
    protected abstract void setupPage();

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        imageHeight = getImageHeight();
        setupPage();
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    public void onDestroyView() {
        if (scrollView != null) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDestroyView();
    }

    private void onScrolled() {
        if (scrollView == null || !isAdded()) {
            return;
        }
        int dy = scrollView.getScrollY();
        int titleHeight = getToolbarSize();
        changeAlpha(dy, titleHeight);

        // The page title stays until the image has scrolled up under the toolbar.
        boolean showTitle = dy < imageHeight - titleHeight;
        if (showTitle != titleShown) {
            titleShown = showTitle;
            if (showTitle) {
                fadeTitleIn();
            } else {
                fadeTitleOut();
            }
        }
    }
}

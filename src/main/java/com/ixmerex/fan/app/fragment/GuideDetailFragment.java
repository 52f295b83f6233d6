/*
 * Shows one fan guide's detail page: image, title, subtitle, an optional link and an HTML
 * description in a WebView, with a deleted message when no guide is found for the id. setupPage
 * reads the guide from the local data service and fills the views. On its first run it also starts
 * one remote refresh through AwsCallManager, with this fragment as the callback. onSuccess calls
 * setupPage again only while the fragment is resumed, tracked by active being set in onResume and
 * cleared in onPause. onFailure hides the spinner and shows a toast. Scroll callbacks fade the
 * header image and move the guide title between the page and the action bar.
 */
package com.ixmerex.fan.app.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.app.widget.UrlOnClickListener;
import com.ixmerex.fan.model.realm.DetailGuide;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.common.base.Strings;

public class GuideDetailFragment extends ScrollableLeafFragment implements AwsCallManager.CallManagerCallback {

    @BindView(R.id.base_layout) FrameLayout baseLayout;

    @BindView(R.id.guide_title) RobotoTextView guideTitle;

    @BindView(R.id.guide_subtitle) RobotoTextView guideSubtitle;

    @BindView(R.id.formatted_description) WebView formattedDescription;

    @BindView(R.id.guide_url) RobotoTextView guideUrl;

    @BindView(R.id.transparent_space) View transparentSpace;

    @BindView(R.id.content_layout) RelativeLayout contentLayout;

    @BindView(R.id.progress_bar) ProgressBar progressBar;

    @BindView(R.id.guide_deleted_message) RobotoTextView guideDeletedMessage;

    /**
     * The guide last read by setupPage, or null when the lookup found none. The link click
     * handling in the WebView reads it.
     */
    private DetailGuide detailGuide;

    /**
     * True between onResume and onPause. It gates onSuccess so that a refresh finishing while the
     * page is paused does not touch its views.
     */
    private boolean active;

    private AwsCallManager callManager = null;

    /**
     * Makes sure the remote call is queued and started only on the first setupPage. The setupPage
     * run from onSuccess then only redraws and does not trigger another refresh.
     */
    private boolean doOnce = false;

    public void doAccessibiltiyAnnouncement() {
        getAppContext().getViewType().doAccessibilityAnnouncement(getActivity(), getAppContext());
    }

    @Override
    protected void changeAlpha(float dy, int titleHeight) {
        // The factors 0.5f and 2 cancel, so alpha is dy / (imageHeight - titleHeight), clamped to
        // 0..1. With imageHeight 300 and titleHeight 100, dy 100 gives alpha 0.5 and an image
        // alpha of 0.5. Any dy of 200 or more leaves the image fully transparent.
        float alpha = ScrollUtils.getFloat(dy / ((imageHeight - titleHeight) * 0.5f * 2), 0, 1);

        image.setAlpha(ScrollUtils.getFloat(1 - alpha, 0, 1));
    }

    @Override
    protected void fadeTitleIn() {
        if (title != null) {
            title.setAlpha(1f);
        }
        // While the in-page title is shown, the action bar title is cleared. fadeTitleOut puts the
        // guide title back there, so only one of the two is visible.
        getActivity().setTitle(null);
    }
    @Override
    protected void fadeTitleOut() {
        if (title != null) {
            title.setAlpha(0f);
        }
        // Reads the text already shown in the view, which is empty until setupPage has filled it.
        getActivity().setTitle(guideTitle.getText().toString());
    }

    @Override
    protected int getImageHeight() {
        return getResources().getDimensionPixelSize(R.dimen.detail_header_height);
    }

    @Override
    public void onFailure(String message) {
        // A failure that arrives after the fragment left its activity is dropped.
        if (isAdded()) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getString(R.string.fan_guide_failed_to_update), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        active = false;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // A null menu returns at once, without calling the superclass.
        if (menu == null) {
            return;
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_fan_guide_detail_page;
    }

    @Override
    public void onResume() {
        super.onResume();

        RemoteLogger.logPageView(getAppContext().getId(), RemoteLogger.Page.detail_guide_page);
        RemoteLogger.logGeneralPageView();

        // On this detail page, inside HomeActivity only, the drawer icon is replaced by an up
        // arrow and the drawer is locked closed.
        if (null != getSupportActionBar() && getActivity() instanceof HomeActivity) {
            final HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.getDrawerToggle().setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            homeActivity.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        active = true;
    }

    @Override
    public void onSuccess() {
        // Drops the result if the fragment is detached or paused, since setupPage would otherwise
        // write to views of a page that is not showing.
        if( !isDetached() && active ) {
            progressBar.setVisibility(View.GONE);
            setupPage();
        }
    }

    @Override
    public void onUpdate(String message) {

    }

    @Override
    protected void setupPage() {
        // Looks the guide up by the id held in the app context. The result can be null, and that
        // case takes the deleted-message branch below.
        detailGuide = App.dataService().fetchFanGuideById(getAppContext().getId());

        if (null != detailGuide && !isDetached()) {
            baseLayout.setVisibility(View.VISIBLE);

            ImageUriLoaderFactory.configure().source(detailGuide.getImage()).placeholder(R.drawable.offwhite_white_gradient).load(image);

            guideTitle.setText(detailGuide.getTitle());
            guideSubtitle.setText(detailGuide.getSubtitle());

            if (!Strings.isNullOrEmpty(detailGuide.getUrl())) {
                guideUrl.setText(detailGuide.getUrl());
                guideUrl.setVisibility(View.VISIBLE);
                // One listener serves both the link text and the image. Its onClick tells them
                // apart to log a different event for each.
                DetailGuideUrlOnClickListener urlOnClickListener = new DetailGuideUrlOnClickListener(detailGuide,getActivity(), detailGuide.getUrl());
                guideUrl.setOnClickListener(urlOnClickListener);
                image.setOnClickListener(urlOnClickListener);
            } else {
                guideUrl.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(detailGuide.getFormattedDescription())) {
                formattedDescription.setVisibility(View.GONE);
            } else {
                formattedDescription.setVisibility(View.VISIBLE);
                formattedDescription.setWebViewClient(new StyledWebViewClient(contentLayout));
                formattedDescription.setBackgroundColor(getResources().getColor(R.color.web_background));
                String formattedDescriptionHTML = StyledWebViewClient.wrapWithHTML(getContext(), detailGuide.getFormattedDescription());
                // The HTML is supplied as a string with no base URL and is decoded as UTF-8.
                formattedDescription.loadDataWithBaseURL(null, formattedDescriptionHTML, "text/html; charset=UTF-8", "UTF-8", null);
                formattedDescription.getSettings().setJavaScriptEnabled(true);

                formattedDescription.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // getHtmlLinksToExternalBrowser returns a Boolean that may be null, and
                        // null counts as false. So links open in the in-app webview unless the
                        // flag is explicitly true.
                        if (detailGuide.getHtmlLinksToExternalBrowser() != null && detailGuide.getHtmlLinksToExternalBrowser()) {
                            UiUtil.openExternalLink(getActivity(),url);
                        } else {
                            UiUtil.openInternalWebview(getActivity(),url);
                        }
                        // Returning true means the WebView never navigates itself, so every link
                        // leaves the page through UiUtil.
                        return true;
                    }
                });
            }
            guideDeletedMessage.setVisibility(View.GONE);
        } else {
            guideDeletedMessage.setVisibility(View.VISIBLE);
            baseLayout.setVisibility(View.GONE);
        }

        // With no local guide, the spinner stays up while the refresh runs. onSuccess or onFailure
        // hides it again.
        if (detailGuide == null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (!doOnce) {
            if (callManager == null) {
                callManager = new AwsCallManager(MainApplication.getAppContext());
            }
            // Queues the named call. doCalls then reports through onSuccess, onFailure or onUpdate
            // on this fragment.
            callManager.addCall("fan guide cards");

            callManager.doCalls(this);
            doOnce = true;
        }

        RemoteLogger.logGeneralPageView();
    }

    /**
     * A non-static inner class, so it can compare the clicked view against this fragment's
     * guideUrl.
     */
    private class DetailGuideUrlOnClickListener extends UrlOnClickListener {

        DetailGuide detailGuide;

        public DetailGuideUrlOnClickListener(DetailGuide detailGuide, Context context, String url) {
            super(context, url);
            this.detailGuide = detailGuide;
        }

        @Override
        public void onClick(View v) {
            // A reference comparison: clicks on guideUrl log a link tap, and every other view,
            // here the header image, logs an image tap.
            if(v == guideUrl) {
                RemoteLogger.logDetailGuideLinkTapEvent(detailGuide.getId(), url);
            } else {
                RemoteLogger.logDetailGuideImageTapEvent(detailGuide.getId(), url);
            }

            // Logging comes first, then the base class handles the click.
            super.onClick(v);
        }
    }
}

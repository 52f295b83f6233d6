/*
 * Shows FAQ text in a WebView. It first draws whatever copy the data service already holds, then
 * asks AwsCallManager to run its "FAQ" call and redraws from the data service if that call
 * succeeds. setupPage prefers formatted text over unformatted text. It shows a no-data message
 * only when there is no Faq or both of its texts are null or empty.
 */
package com.ixmerex.fan.app.activity.faq;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.model.realm.Faq;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.common.base.Strings;

public class FaqActivity extends BaseActivity {
  @BindView(R.id.faqWebView)
  WebView faqWebView;
  @BindView(R.id.no_data_message)
  RobotoTextView noDataMessage;
  @BindView(R.id.toolbar)
  FanxToolbar toolbar;

  /**
   * Example: formatted text is "" and unformatted text is "Q/A", so the WebView is shown and
   * loaded with the unformatted text. If both are empty, the WebView is hidden and the message is
   * shown.
   */
  private void setupPage() {
    Faq faq = App.dataService().fetchFaq();
    if (faq == null || (Strings.isNullOrEmpty(faq.getFormattedFaq()) && Strings.isNullOrEmpty(faq.getUnformattedFaq()))) {
      faqWebView.setVisibility(View.GONE);
      noDataMessage.setVisibility(View.VISIBLE);
    } else {
      faqWebView.setVisibility(View.VISIBLE);
      noDataMessage.setVisibility(View.GONE);

      if (!Strings.isNullOrEmpty(faq.getFormattedFaq())) {
        // The text is first wrapped into an HTML page by StyledWebViewClient.wrapWithHTML. It is
        // then loaded with no base URL and no history URL.
        faqWebView.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(this, faq.getFormattedFaq()), "text/html", "utf-8", null);
      } else {
        faqWebView.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(this, faq.getUnformattedFaq()), "text/html", "utf-8", null);
      }

      faqWebView.setBackgroundColor(getResources().getColor(R.color.web_background));
    }
  }

  public void fetchFaq() {
    AwsCallManager awsCallManager = new AwsCallManager(MainApplication.getAppContext());
    awsCallManager.addCall("FAQ");
    // onUpdate and onFailure are left empty, so a failed call leaves the page as setupPage last
    // drew it.
    awsCallManager.doCalls(new AwsCallManager.CallManagerCallback() {
      @Override
      public void onUpdate(String s) {}

      @Override
      public void onFailure(String s) {}

      @Override
      public void onSuccess() {
        // Success passes no data, so the page is rebuilt by reading the Faq again from the data
        // service.
        setupPage();
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Toolbar styling is skipped entirely when toolbar is null.
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      toolbar.setBackgroundColor(getResources().getColor(R.color.primary));

      Drawable drawable = getDrawable(R.drawable.ic_arrow_back);
      drawable.setTint(getResources().getColor(R.color.accent));
      toolbar.setNavigationIcon(drawable);
      toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.toolbar_title_margin_start));
      toolbar.setNavigationOnClickListener(v -> onBackPressed());
      toolbar.setNavigationContentDescription(R.string.navigate_up);
      toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
      toolbar.setTitle(R.string.title_faq);
      toolbar.setTitleTextAppearance(this, R.style.ToolbarTextAppearance);
    }

    // setStatusBarColor exists only from Lollipop onward, so older devices keep their default
    // status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
    }

    // The stored copy is drawn before the network call starts, so content shows at once and is
    // replaced only if the call succeeds.
    setupPage();
    fetchFaq();
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_faq;
  }
}

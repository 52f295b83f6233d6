/*
 * Gates a promotion's content behind an entry code. When the promotion carries a code, it shows
 * the container and its scroll view and renders a message into the WebView. The message is the
 * formatted exclusive message, or the unformatted description when that is empty. A submit
 * listener compares the typed text case-insensitively with the code. A match hides the error, the
 * container and the scroll view; a mismatch shows the error. A null or empty code hides both views
 * at once.
 */
package com.ixmerex.fan.app.utils;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.model.realm.Promotion;
import com.google.common.base.Strings;

public class ExclusiveCodeUtil {

    /**
     * The container must hold all four views looked up by id below, since findViewById returns
     * null for an id it cannot find.
     */
    public static void handleExclusiveCode(Context context, final LinearLayout linearLayoutExclusiveContainer,
                                           Promotion promotion, final ScrollView scrollView) {
        final WebView webViewExclusiveMessage = linearLayoutExclusiveContainer.findViewById(R.id.webview_exclusive_content_message);
        final RobotoEditText exclusiveCodeEditText = linearLayoutExclusiveContainer.findViewById(R.id.edittext_content_exclusive_code);
        final RobotoTextView exclusiveCodeError = linearLayoutExclusiveContainer.findViewById(R.id.textview_content_exclusive_code_error);
        final Button buttonContentExclusiveSubmit = linearLayoutExclusiveContainer.findViewById(R.id.button_content_exclusive_submit);

        if (!Strings.isNullOrEmpty(promotion.getExclusiveContentCode())) {

            linearLayoutExclusiveContainer.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);

            String exclusiveMessage;
            if (!Strings.isNullOrEmpty(promotion.getFormattedExclusiveContentMessage())) {
                exclusiveMessage = promotion.getFormattedExclusiveContentMessage();

            } else {
                exclusiveMessage = promotion.getUnformattedDescription();
            }

            webViewExclusiveMessage.setWebViewClient(new StyledWebViewClient(linearLayoutExclusiveContainer));
            // A null base URL gives relative links in the message nothing to resolve against.
            webViewExclusiveMessage.loadDataWithBaseURL(null,
                    StyledWebViewClient.wrapWithHTML(context, exclusiveMessage),
                    "text/html; charset=UTF-8",
                    "UTF-8", null);

            buttonContentExclusiveSubmit.setOnClickListener(v -> {
                final String userInput = exclusiveCodeEditText.getText().toString();
                // The code is read from promotion when the button is clicked, not when the
                // listener is set. Example: a code of "ABC" accepts typed "abc".
                if (promotion.getExclusiveContentCode().equalsIgnoreCase(userInput)) {
                    exclusiveCodeError.setVisibility(View.GONE);
                    linearLayoutExclusiveContainer.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);

                } else {
                    // The error stays visible until a matching code is submitted; nothing clears
                    // it while the user edits the text.
                    exclusiveCodeError.setVisibility(View.VISIBLE);
                }
            });

        } else {
            linearLayoutExclusiveContainer.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }
}

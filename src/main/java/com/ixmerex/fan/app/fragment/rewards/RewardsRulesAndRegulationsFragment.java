/*
 * Shows the rewards rules text held by the data service in a WebView, wrapped into an HTML page by
 * StyledWebViewClient. When no text is stored it hides the WebView and reveals a separate notice
 * view. The layout's root is cast to LinearLayout for the web client, so the root must be one.
 */
package com.ixmerex.fan.app.fragment.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.StyledWebViewClient;

/**
 * The rewards rules and regulations from the rewards configuration, as HTML, or a notice when
 * none are stored.
 */
public class RewardsRulesAndRegulationsFragment extends Fragment {

    public static RewardsRulesAndRegulationsFragment newInstance() {
        return new RewardsRulesAndRegulationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_rules, container, false);
        String rules = App.dataService().fetchRewardsRulesAndRegulations();
        WebView webView = view.findViewById(R.id.rules_content);
        // Guava's isNullOrEmpty treats null and "" alike; either case takes the notice branch and
        // loads nothing.
        if (Strings.isNullOrEmpty(rules)) {
            webView.setVisibility(View.GONE);
            view.findViewById(R.id.rules_unavailable).setVisibility(View.VISIBLE);
        } else {
            webView.setWebViewClient(new StyledWebViewClient((LinearLayout) view));
            // A null base URL and an explicit UTF-8 charset load the wrapped string as an inline
            // page, not from a URL.
            webView.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(getActivity(), rules),
                    "text/html; charset=UTF-8", "UTF-8", null);
        }
        return view;
    }
}

/*
 * Fills the page from the promotion found by the app context's id, then wires the redeem and link
 * buttons to that promotion's fields; setupPage later sets the title. The fields are protected so
 * the rotate and video subclasses can use the image, the play view and the promotion once
 * super.onCreateView returns. When no promotion is found, the content is hidden and nothing else
 * is bound, so promotion stays null from then on.
 */
package com.ixmerex.fan.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.sports_bingo.SportsBingoActivity;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.DeepLinkUtil;
import com.ixmerex.fan.app.utils.ExclusiveCodeUtil;
import com.ixmerex.fan.model.realm.Promotion;

/**
 * A promotion: image, name and description, a redeem button for its link (sports bingo, the
 * external browser or the in-app browser), a button for its deep link, and the exclusive-code
 * gate when the promotion has a code.
 */
public class PromotionFragment extends BaseFragment implements TopLevelFragment {

    /**
     * Null when the data service has no promotion for the context id; openUrl and the link
     * listener never run then, because their buttons are wired only after the null check.
     */
    protected Promotion promotion;
    protected ImageView image;
    protected View play;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_promotion;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        promotion = App.dataService().fetchPromotion(getAppContext().getId());
        image = view.findViewById(R.id.promotion_image);
        play = view.findViewById(R.id.promotion_play);

        // Returning here still leaves image and play found, so subclasses must check promotion
        // themselves before binding anything to them.
        if (promotion == null) {
            view.findViewById(R.id.promotion_content).setVisibility(View.GONE);
            return;
        }

        ImageUriLoaderFactory.configure()
                .source(promotion.getImage(), promotion.getCardImage())
                .placeholder(R.drawable.img_placeholder_promotion)
                .load(image);
        ((TextView) view.findViewById(R.id.promotion_name)).setText(promotion.getName());
        SimpleRowAdapter.Row.setText(view.findViewById(R.id.promotion_description), promotion.getUnformattedDescription());

        View redeem = view.findViewById(R.id.promotion_redeem);
        // A null or empty url hides the redeem button, which keeps openUrl from ever running
        // without a target.
        redeem.setVisibility(Strings.isNullOrEmpty(promotion.getUrl()) ? View.GONE : View.VISIBLE);
        redeem.setOnClickListener(v -> openUrl());

        View link = view.findViewById(R.id.promotion_link);
        link.setVisibility(promotion.getDeepLinkResource() == null ? View.GONE : View.VISIBLE);
        link.setOnClickListener(v -> DeepLinkUtil.handleDeepLink(getBaseActivity(), v, promotion.getDeepLinkResource()));

        ExclusiveCodeUtil.handleExclusiveCode(getActivity(), view.findViewById(R.id.exclusive_container),
                promotion, view.findViewById(R.id.exclusive_scroll));
    }

    private void openUrl() {
        // Boolean.TRUE.equals treats a null flag as false, so a promotion with neither flag set
        // opens in the in-app web view.
        if (Boolean.TRUE.equals(promotion.getSportsBingoUrl())) {
            Intent intent = new Intent(getActivity(), SportsBingoActivity.class);
            intent.putExtra("url", promotion.getUrl());
            intent.putExtra("title", promotion.getName());
            startActivity(intent);
        } else if (Boolean.TRUE.equals(promotion.getUrlToExternalBrowser())) {
            UiUtil.openExternalLink(getActivity(), promotion.getUrl());
        } else {
            UiUtil.openInternalWebview(getActivity(), promotion.getUrl());
        }
    }

    @Override
    protected void setupPage(BaseFragment baseFragment) {
        super.setupPage(baseFragment);
        // Falls back to the context's own title when no promotion was loaded.
        setTitle(promotion == null ? getAppContext().getTitle() : promotion.getName());
    }
}

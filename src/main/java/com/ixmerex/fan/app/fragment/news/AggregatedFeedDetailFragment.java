/*
 * Shows one news item looked up by the id in the fragment's AppContext. onCreateView fetches the
 * NewsItem from the data service and fills the title, text and image views. When the lookup
 * returns null it falls back to the context's title and the no-news message. onResume makes the
 * view type's accessibility announcement, and setupPage titles the page from the same context.
 */
package com.ixmerex.fan.app.fragment.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.NewsItem;

/**
 * One news item as its context names it: its title, text and image.
 */
public class AggregatedFeedDetailFragment extends BaseFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        AppContext appContext = getAppContext();
        // A null result does not end the method early: every view below checks it, so the screen
        // still shows the title that AggregatedFeedFragment.open put into the context.
        NewsItem item = App.dataService().fetchModelById(appContext.getId(), NewsItem.class);
        ((TextView) view.findViewById(R.id.news_title)).setText(item == null ? appContext.getTitle() : item.getTitle());
        ((TextView) view.findViewById(R.id.news_message)).setText(item == null ? getString(R.string.no_news) : item.getText());

        ImageView image = view.findViewById(R.id.news_image);
        // Without an item the source is null; the news placeholder is set in either case.
        ImageUriLoaderFactory.configure()
                .source(item == null ? null : item.getImage())
                .placeholder(R.drawable.img_placeholder_news)
                .load(image);
    }

    @Override
    public void onResume() {
        super.onResume();
        getAppContext().getViewType().doAccessibilityAnnouncement(getActivity(), getAppContext());
    }

    @Override
    protected void setupPage(BaseFragment baseFragment) {
        super.setupPage(baseFragment);
        setTitle(getAppContext().getTitle());
    }
}

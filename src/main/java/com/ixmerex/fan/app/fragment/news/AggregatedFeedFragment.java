/*
 * Builds the news list screen. onCreateView finds the banner, header, empty text and list, and
 * creates the shared row adapter. bind then reads the school's news home item and the stored news
 * items from the data service to fill them. The same bind runs again whenever the update receiver
 * gets a broadcast marked UPDATED while the view exists. Clicking a row builds a NEWS_DETAIL
 * AppContext and launches it in ContentActivity.
 */
package com.ixmerex.fan.app.fragment.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ContentActivity;
import com.ixmerex.fan.app.activity.MainActivity;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.fragment.SimpleRowAdapter;
import com.ixmerex.fan.app.fragment.TopLevelFragment;
import com.ixmerex.fan.app.fragment.UpdateableFragment;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.HomeScreenItem;
import com.ixmerex.fan.model.realm.NewsItem;
import com.ixmerex.fan.model.realm.School;

import java.util.List;

/**
 * The news screen: the school's news banner and title over the feed that the social media
 * configuration aggregates; an item opens its detail.
 */
public class AggregatedFeedFragment extends UpdateableFragment implements TopLevelFragment {

    private ImageView banner;
    private TextView title;
    private TextView empty;
    /**
     * Created once per view and refilled by each bind, so an update replaces the rows without
     * building a new adapter.
     */
    private SimpleRowAdapter<NewsItem> adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_item_list;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        banner = view.findViewById(R.id.list_banner);
        banner.setVisibility(View.VISIBLE);
        title = view.findViewById(R.id.list_header);
        title.setVisibility(View.VISIBLE);
        empty = view.findViewById(R.id.list_empty);
        empty.setText(R.string.no_news);
        adapter = feedAdapter(getActivity());
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // Must come after every findViewById and the adapter above, because bind writes to banner,
        // title, empty and adapter.
        bind();
    }

    /** The feed's rows (also the event detail's social tab); an item opens its detail. */
    public static SimpleRowAdapter<NewsItem> feedAdapter(Activity activity) {
        // The first lambda fills a row from an item; the second handles a click on that item.
        // Being static, it is also usable by other screens that hold an Activity.
        return new SimpleRowAdapter<>((item, row) -> {
            row.title.setText(item.getTitle());
            SimpleRowAdapter.Row.setText(row.subtitle, item.getText());
        }, item -> open(activity, item));
    }

    private static void open(Activity activity, NewsItem item) {
        // The detail fragment reads the item back by this id. It uses the title set here both for
        // the page title and when the item can no longer be found.
        AppContext detail = new AppContext(ViewType.NEWS_DETAIL, item.getId(), NewsItem.class.getName());
        detail.setTitle(item.getTitle());
        MainActivity.launch(activity, detail, ContentActivity.class);
    }

    private void bind() {
        School school = App.dataService().fetchSchool();
        // Any null in the chain (no school, no home items, no news entry) leaves news null, so the
        // banner gets a null source and the header falls back to the news feed string. A null or
        // "" configured title also falls back to that string.
        HomeScreenItem news = school == null || school.getHomeScreenItems() == null ? null : school.getHomeScreenItems().getNews();
        ImageUriLoaderFactory.configure()
                .source(news == null ? null : news.getBannerImage())
                .placeholder(R.drawable.img_placeholder_news)
                .load(banner);
        title.setText(news == null || Strings.isNullOrEmpty(news.getTitle()) ? getString(R.string.news_feed_title) : news.getTitle());
        List<NewsItem> items = App.dataService().fetchNewsItems();
        adapter.setItems(items);
        // Set on every bind, so the empty message hides again once news arrives and shows again if
        // the list becomes empty.
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public BroadcastReceiver getUpdateReceiver() {
        // Made lazily and kept in the inherited updateReceiver field, so repeated calls return the
        // same instance.
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only UPDATED broadcasts rebind, and only while getView() is non-null,
                    // because bind writes to views that exist only after onCreateView.
                    if (intent.getBooleanExtra("UPDATED", false) && getView() != null) {
                        bind();
                    }
                }
            };
        }
        return updateReceiver;
    }

    @Override
    public void onResume() {
        super.onResume();
        getAppContext().getViewType().doAccessibilityAnnouncement(getActivity(), getAppContext());
    }

    @Override
    protected void setupPage(BaseFragment baseFragment) {
        super.setupPage(baseFragment);
        // Falls back to the news feed string for a null or empty context title, the same rule bind
        // applies to the header.
        setTitle(Strings.isNullOrEmpty(getAppContext().getTitle()) ? getString(R.string.news_feed_title) : getAppContext().getTitle());
    }
}

package com.ixmerex.fan.app.fragment.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.fragment.TopLevelFragment;
import com.ixmerex.fan.app.fragment.UpdateableFragment;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.realm.HomeScreenItem;
import com.ixmerex.fan.model.realm.School;

/**
 * The news screen: the school's news banner and title. The feed's sources come with the social
 * media configuration, which the app stores no model of, so the screen says it has no news.
 */
public class AggregatedFeedFragment extends UpdateableFragment implements TopLevelFragment {

    private ImageView banner;
    private TextView title;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        banner = view.findViewById(R.id.news_image);
        title = view.findViewById(R.id.news_title);
        ((TextView) view.findViewById(R.id.news_message)).setText(R.string.no_news);
        bind();
    }

    private void bind() {
        School school = App.dataService().fetchSchool();
        HomeScreenItem news = school == null || school.getHomeScreenItems() == null ? null : school.getHomeScreenItems().getNews();
        ImageUriLoaderFactory.configure()
                .source(news == null ? null : news.getBannerImage())
                .placeholder(R.drawable.img_placeholder_news)
                .load(banner);
        title.setText(news == null || Strings.isNullOrEmpty(news.getTitle()) ? getString(R.string.news_feed_title) : news.getTitle());
    }

    @Override
    public BroadcastReceiver getUpdateReceiver() {
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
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
        setTitle(Strings.isNullOrEmpty(getAppContext().getTitle()) ? getString(R.string.news_feed_title) : getAppContext().getTitle());
    }
}

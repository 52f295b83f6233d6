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
import com.ixmerex.fan.model.realm.Attachment;

import io.realm.RealmObject;

/**
 * One news item as its context names it: its title, and the image stored for its model when the
 * context gives a model id and class.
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
        ((TextView) view.findViewById(R.id.news_title)).setText(appContext.getTitle());
        view.findViewById(R.id.news_message).setVisibility(View.GONE);

        Attachment attachment = null;
        if (appContext.getId() != null && appContext.getClassForId() != null) {
            try {
                attachment = App.dataService().fetchImageForModel(appContext.getId(),
                        Class.forName(appContext.getClassForId()).asSubclass(RealmObject.class));
            } catch (ClassNotFoundException | ClassCastException e) {
                attachment = null;
            }
        }
        ImageView image = view.findViewById(R.id.news_image);
        ImageUriLoaderFactory.configure()
                .source(attachment)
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

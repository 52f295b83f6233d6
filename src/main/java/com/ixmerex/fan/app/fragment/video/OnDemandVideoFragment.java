/*
 * Lists the stored on-demand videos under a banner taken from the school's video home-screen item.
 * It asks the app context's view type for a data call manager, passing this fragment as the
 * callback. loadVideos is the one path that reads stored videos into the adapter and toggles the
 * empty label. It runs at creation, on a successful call, and when an update broadcast says data
 * changed. A tap goes to play, which picks a player by the video's source type.
 */
package com.ixmerex.fan.app.fragment.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.YouTubeActivity;
import com.ixmerex.fan.app.activity.video.VideoActivity;
import com.ixmerex.fan.app.fragment.BaseFragment;
import com.ixmerex.fan.app.fragment.SimpleRowAdapter;
import com.ixmerex.fan.app.fragment.UpdateableFragment;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.YouTubeUtil;
import com.ixmerex.fan.model.realm.HomeScreenItem;
import com.ixmerex.fan.model.realm.OnDemandVideo;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.service.aws.AwsCallManager;

import java.util.List;

/**
 * The on-demand videos under the school's video banner, refreshed from the server when the screen
 * opens. A video plays by its source: YouTube, a stream, or the in-app browser.
 */
public class OnDemandVideoFragment extends UpdateableFragment implements AwsCallManager.CallManagerCallback {

    /**
     * Fields shared by view creation, loadVideos and the asynchronous callbacks.
     */
    private SimpleRowAdapter<OnDemandVideo> adapter;
    private ProgressBar progressBar;
    private TextView empty;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_item_list;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        empty = view.findViewById(R.id.list_empty);
        empty.setText(R.string.no_videos);

        School school = App.dataService().fetchSchool();
        // A missing school, home-screen item set or video item leaves item null, so the banner
        // loader gets a null source and only the placeholder.
        HomeScreenItem item = school == null || school.getHomeScreenItems() == null ? null : school.getHomeScreenItems().getVideo();
        ImageView banner = view.findViewById(R.id.list_banner);
        banner.setVisibility(View.VISIBLE);
        ImageUriLoaderFactory.configure()
                .source(item == null ? null : item.getBannerImage())
                .placeholder(R.drawable.img_placeholder_vod)
                .load(banner);

        adapter = new SimpleRowAdapter<>((video, row) -> {
            row.title.setText(video.getTitle());
            SimpleRowAdapter.Row.setText(row.subtitle, video.getSubtitle());
        }, this::play);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // Stored videos are shown at once, before the server call reports back.
        loadVideos();

        // The progress bar and the current item count go to the call manager along with this
        // fragment, whose onSuccess, onFailure and onUpdate receive the outcome.
        getAppContext().getViewType().getDataCallManager(getActivity(), this, progressBar, adapter.getItemCount(), getAppContext());
    }

    private void loadVideos() {
        // isEmpty is called on the result directly, so the data service must return a list, empty
        // when nothing is stored.
        List<OnDemandVideo> videos = App.dataService().fetchOnDemandVideos();
        adapter.setItems(videos);
        empty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The formatted description is used when present, else the plain one.
     */
    private void play(OnDemandVideo video) {
        String description = Strings.isNullOrEmpty(video.getFormattedDescription())
                ? video.getUnformattedDescription() : video.getFormattedDescription();
        // A null source type becomes "" and matching ignores case. "youtube" and "Streaming" both
        // match, while an unknown type ignores the tap.
        String sourceType = Strings.nullToEmpty(video.getSourceType());
        if (sourceType.equalsIgnoreCase("YOUTUBE")) {
            // YouTube playback gets only the id extracted from the URL, while the streaming branch
            // passes the full URL.
            YouTubeActivity.launch(getActivity(), YouTubeUtil.getVideoId(video.getUrl()), video.getTitle(), video.getSubtitle(),
                    video.getSponsorImage(), video.getSponsorExternalUrl(), description);
        } else if (sourceType.equalsIgnoreCase("STREAMING")) {
            VideoActivity.launch(getActivity(), video.getUrl(), video.getTitle(), video.getSubtitle(),
                    video.getSponsorImage(), video.getSponsorExternalUrl(), description);
        } else if (sourceType.equalsIgnoreCase("BROWSER")) {
            UiUtil.openInternalWebview(getActivity(), video.getUrl());
        }
    }

    @Override
    public BroadcastReceiver getUpdateReceiver() {
        // Created once and then reused, so every call returns the same receiver instance for
        // registering and unregistering.
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The list reloads only when the broadcast sets UPDATED to true and the view
                    // still exists.
                    if (intent.getBooleanExtra("UPDATED", false) && getView() != null) {
                        loadVideos();
                    }
                }
            };
        }
        return updateReceiver;
    }

    @Override
    public void onSuccess() {
        // The callback may arrive after the view is destroyed; the check skips the progress bar
        // and reload then.
        if (getView() != null) {
            progressBar.setVisibility(View.GONE);
            loadVideos();
        }
    }

    @Override
    public void onFailure(String message) {
        // On failure only the spinner is hidden, and the stored list already shown stays in place.
        if (getView() != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdate(String message) {
    }

    @Override
    protected void setupPage(BaseFragment baseFragment) {
        super.setupPage(baseFragment);
        // The app context's title is used when present; a null or empty one falls back to the
        // videos string.
        setTitle(Strings.isNullOrEmpty(getAppContext().getTitle()) ? getString(R.string.videos) : getAppContext().getTitle());
    }
}

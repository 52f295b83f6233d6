/*
 * bind reads the place with the context's id from App.dataService() and fills the page.
 * onCreateView binds right away from stored data and, the first time only, asks the view type's
 * call manager to fetch the place, with this fragment as the callback. onSuccess binds again with
 * the fresh data; onFailure only hides the progress bar. Button listeners are set again on each
 * bind, and each tap acts on the place read in that bind.
 */
package com.ixmerex.fan.app.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.MapActivity;
import com.ixmerex.fan.app.adapter.CardModelImageSource;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.utils.DeepLinkUtil;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.service.aws.AwsCallManager;

import java.util.Locale;

/**
 * One place of a kind (a stand, a restroom, ...) as a page: its image, name and description,
 * with buttons to show it on the map, get directions and follow its link. The place is refreshed
 * once from the server.
 */
public class MenuFragment extends BaseFragment implements AwsCallManager.CallManagerCallback {

    private ImageView image;
    private TextView name;
    private TextView description;
    private View mapButton;
    private View directionsButton;
    private View linkButton;
    private ProgressBar progressBar;
    /**
     * Kept on the fragment instance across view recreation, so coming back to the page does not
     * fetch again.
     */
    private boolean refreshed;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_menu;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        image = view.findViewById(R.id.place_image);
        name = view.findViewById(R.id.place_name);
        description = view.findViewById(R.id.place_description);
        mapButton = view.findViewById(R.id.place_map_button);
        directionsButton = view.findViewById(R.id.place_directions_button);
        linkButton = view.findViewById(R.id.place_link_button);
        progressBar = view.findViewById(R.id.progress_bar);

        bind();

        if (!refreshed) {
            refreshed = true;
            progressBar.setVisibility(View.VISIBLE);
            // The result arrives through onSuccess or onFailure; onUpdate ignores progress
            // messages.
            getAppContext().getViewType().getDataCallManager(getActivity(), this, progressBar, 0, getAppContext());
        }
    }

    private void bind() {
        Place place = App.dataService().fetchPlace(getAppContext().getId());
        // The place is not stored yet: show the context's title and hide the other controls until
        // a fetch succeeds.
        if (place == null) {
            name.setText(getAppContext().getTitle());
            description.setVisibility(View.GONE);
            mapButton.setVisibility(View.GONE);
            directionsButton.setVisibility(View.GONE);
            linkButton.setVisibility(View.GONE);
            return;
        }

        // A context without a subtype uses placeholder 0.
        PlaceSubTypeEnum subType = getAppContext().getPlaceSubTypeEnum();
        ImageUriLoaderFactory.configure()
                .source(new CardModelImageSource(place))
                .placeholder(subType == null ? 0 : subType.getKioskCardPlaceholder())
                .load(image);

        name.setText(place.getName());
        SimpleRowAdapter.Row.setText(description, place.getDescription());

        final LatLng location = place.getLocation();
        mapButton.setVisibility(location == null ? View.GONE : View.VISIBLE);
        mapButton.setOnClickListener(v -> MapActivity.launch(getActivity(), place.getId()));

        // Directions need both a location and a flag that is exactly TRUE; null counts as off.
        boolean directions = location != null && Boolean.TRUE.equals(place.getShowDirections());
        directionsButton.setVisibility(directions ? View.VISIBLE : View.GONE);
        directionsButton.setOnClickListener(v -> openDirections(location, place.getName()));

        linkButton.setVisibility(place.getDeepLinkResource() == null ? View.GONE : View.VISIBLE);
        linkButton.setOnClickListener(v -> DeepLinkUtil.handleDeepLink(getBaseActivity(), v, place.getDeepLinkResource()));
    }

    private void openDirections(LatLng location, String label) {
        // Centres the map on the place and searches for it with the label. Locale.US keeps the
        // decimal point a dot, and a null name becomes an empty label.
        Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f(%s)", location.latitude, location.longitude,
                location.latitude, location.longitude, Uri.encode(label == null ? "" : label)));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.no_app_for_directions, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess() {
        // The callback can arrive after the view is gone, so nothing is touched unless the
        // fragment is still added and has a view.
        if (isAdded() && getView() != null) {
            progressBar.setVisibility(View.GONE);
            bind();
        }
    }

    @Override
    public void onFailure(String message) {
        if (isAdded() && getView() != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdate(String message) {
    }
}

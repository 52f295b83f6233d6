/*
 * Decides and performs what a tap on a marker's info window does. actionOf turns a marker into a
 * string resource that does two jobs: PlaceInfoWindowAdapter shows it as the label, and
 * onInfoWindowClick uses it to pick a branch, so the label and the behaviour always agree. Markers
 * are looked up by map marker id, in a map shared with the adapter.
 */
package com.ixmerex.fan.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.MapPlaceDetailActivity;
import com.ixmerex.fan.app.model.BaseMarker;
import com.ixmerex.fan.app.model.PlaceMarker;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Place;

import java.util.Locale;
import java.util.Map;

/**
 * A tap on a place's info window opens the place's own screen when its type has content (a menu);
 * otherwise, when the place offers directions, it asks a maps app for them.
 */
public class PlaceInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

    private final Activity activity;
    private final Map<String, BaseMarker> markersById;

    public PlaceInfoWindowClickListener(Activity activity, Map<String, BaseMarker> markersById) {
        this.activity = activity;
        this.markersById = markersById;
    }

    /**
     * The text naming what a tap does, or 0 when it does nothing.
     */
    static int actionOf(BaseMarker baseMarker) {
        // This check also catches a failed lookup, since instanceof is false for null, so a tap on
        // an unknown marker does nothing.
        if (!(baseMarker instanceof PlaceMarker)) {
            return 0;
        }
        PlaceMarker placeMarker = (PlaceMarker) baseMarker;
        // Content takes priority: a place that has content and also shows directions opens its own
        // screen.
        if (placeMarker.getPlaceType() != null && placeMarker.getPlaceType().hasContent()) {
            return R.string.map_info_window_open;
        }
        // A null flag counts as no directions.
        return Boolean.TRUE.equals(placeMarker.getShowDirections()) ? R.string.map_info_window_directions : 0;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        BaseMarker baseMarker = markersById.get(marker.getId());
        int action = actionOf(baseMarker);
        if (action == 0) {
            return;
        }
        // The cast holds because actionOf returns nonzero only for a PlaceMarker.
        PlaceMarker placeMarker = (PlaceMarker) baseMarker;
        if (action == R.string.map_info_window_open) {
            AppContext appContext = new AppContext(ViewType.PLACE, placeMarker.getPlaceId(), Place.class.getName());
            appContext.setTitle(placeMarker.getName());
            appContext.setPlaceSubTypeEnum(placeMarker.getPlaceType());
            appContext.setArenaId(placeMarker.getArenaId());
            MapPlaceDetailActivity.launch(activity, appContext);
        } else {
            // Locale.US keeps the decimal point a dot. %f prints six decimals, so a latitude of
            // 40.5 becomes 40.500000. The name is URI-encoded so spaces or parentheses in it don't
            // break the query.
            Uri uri = Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f(%s)", placeMarker.getPosition().latitude,
                    placeMarker.getPosition().longitude, Uri.encode(placeMarker.getName())));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When no app can handle the URI, nothing happens; startActivity would otherwise throw
            // ActivityNotFoundException.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }
}

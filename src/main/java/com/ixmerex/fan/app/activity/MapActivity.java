/*
 * Shows the venue's places, arenas and the user's sections as markers on a Google map, with image
 * overlays, a place-type filter sheet and a footer ad. onCreate reads the stored places and the
 * default camera values from resources. When the map arrives asynchronously, the callback styles
 * it, adds the markers and zooms to the requested place or a default view. onResume registers a
 * data-load broadcast receiver and requests the places once; onSuccess then clears the map and
 * rebuilds the markers and overlays from the refreshed store. Camera moves, filter choices and
 * zooms all end in showHideMarkers, which sets each marker's visibility from the current zoom
 * level.
 */
package com.ixmerex.fan.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.MapMarkerFilterAdapter;
import com.ixmerex.fan.app.adapter.PlaceInfoWindowAdapter;
import com.ixmerex.fan.app.adapter.PlaceInfoWindowClickListener;
import com.ixmerex.fan.app.model.ArenaItem;
import com.ixmerex.fan.app.model.ArenaMarker;
import com.ixmerex.fan.app.model.BaseMarker;
import com.ixmerex.fan.app.model.MapOverlay;
import com.ixmerex.fan.app.model.PlaceMarker;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.DividerItemDecoration;
import com.ixmerex.fan.app.widget.ScrimInsetsFrameLayout;
import com.ixmerex.fan.app.widget.StaticAd;
import com.ixmerex.fan.app.widget.Updateable;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.Section;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import timber.log.Timber;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own listener for window insets, camera moves, map load, filter choices and the
 * places call result, so these callbacks all read and write the same fields. The map field stays
 * null until the asynchronous map callback stores it.
 */
public class MapActivity extends BaseActivity implements
        ScrimInsetsFrameLayout.OnInsetsCallback,
        GoogleMap.OnCameraMoveListener,
        Updateable,
        MapMarkerFilterAdapter.OnFilterSelectListener,
        GoogleMap.OnMapLoadedCallback,
        AwsCallManager.CallManagerCallback {

    /**
     * Intent extra holding the id of a place to zoom to; it is read in onCreate and
     * onActivityResult and matched against the keys of placesToMarkers.
     */
    private static final String ZOOM_MAP = MapActivity.class.getName() + ".intent.ZOOM_MAP";

    /**
     * Anchors each info window at the centre of its marker icon, half the width and half the
     * height.
     */
    private static final float INFO_WINDOW_ANCHOR_X = 0.5f;
    private static final float INFO_WINDOW_ANCHOR_Y = 0.5f;

    /**
     * Zoom levels that split the views: arena markers show below 16.5, and section markers show
     * from 19 up. zoomMapToPlaceOrDefault caps default zooms at 16 so arena markers stay visible;
     * a configured arena zoom of 17, for example, becomes 16.
     */
    private static final float ZOOM_LEVEL_SHOW_ALL_ARENAS_MARKER_THRESHOLD = 16.5f;
    private static final float ZOOM_LEVEL_SECTION_MARKER_THRESHOLD = 19f;

    @BindView(R.id.bottomSheet)
    LinearLayout markerFilterSheet;

    @BindView(R.id.markerFilterList)
    RecyclerView markerFilterList;

    @BindView(R.id.map_drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.content_insets_frame_layout)
    ScrimInsetsFrameLayout mapScrimInset;

    @BindView(R.id.statAd)
    StaticAd mapStaticAd;


    @BindView(R.id.dfpAd)
    DFPAd mapDfpAd;


    /**
     * Controls the filter sheet. It is created in setupMarkerFilterBehavior, so onBackPressed and
     * showHideMarkerFilterSheet depend on onCreate having run setupMarkerFilterSheet.
     */
    private BottomSheetBehavior markerFilterBehavior;

    /**
     * Distinct place subtypes found in places; preparePlaceTypeList rebuilds it and the filter
     * list adapter is fed from it.
     */
    private ArrayList<PlaceSubTypeEnum> placeTypes;

    private AwsCallManager callManager;

    /**
     * Request code matched in onRequestPermissionsResult for the fine-location request.
     */
    private static final int ACCESS_LOCATION_DATA_PERMISSION_REQUEST = 0;

    protected BroadcastReceiver updateReceiver;

    /**
     * Stored places that have a location, sorted by type. They are fetched in onCreate and again
     * in onSuccess, and both the markers and the filter types are built from them.
     */
    private List<Place> places;
    /**
     * Camera bounds used when there are more than two arena items: the arenas' extent, unless all
     * four bounds resources hold nonzero coordinates.
     */
    private LatLngBounds defaultZoomBounds;
    private GoogleMap map;
    /**
     * Place id to open on. onActivityResult replaces it when it brings a new one, and onResume
     * reports it as the page id.
     */
    private String id;
    private float defaultArenaZoom;
    private float defaultCenterZoom;
    private float defaultPlaceZoom;
    private float defaultAllLocationZoom;
    private LatLng defaultCenterPoint;
    /**
     * Each marker created for places and arenas, keyed by the map's marker id. The same map
     * instance is shared with the info window adapter, the click listener and the marker click
     * handler so they can resolve a tapped marker.
     */
    private Map<String, BaseMarker> placesByMarkerId = Maps.newHashMap();
    /**
     * Place markers keyed by place id, used to zoom to a requested place and to apply per-type
     * zoom thresholds; arena markers are not kept here.
     */
    private Map<String, PlaceMarker> placesToMarkers = Maps.newHashMap();
    /**
     * Arena markers, shown only below the arena zoom threshold.
     */
    private List<Marker> arenaMarkers = new ArrayList<Marker>();
    /**
     * Markers for the user's current section in each arena, shown only from zoom 19 up.
     */
    private List<Marker> sectionMarkers = new ArrayList<Marker>();
    /**
     * True from initMapDefaultValues until the first camera move draws the overlays; onSuccess
     * also reads it to decide whether to redraw the arena overlays.
     */
    private boolean initialLoad;

    /**
     * Overlays built from the map_overlays XML resource. An arena order of -1 marks a parking
     * overlay; any other value marks an arena overlay whose order is matched against the venue
     * menu index.
     */
    private List<MapOverlay> mapOverlays = new ArrayList<MapOverlay>();
    private ArrayList<Map<String, String>> mapOverlaysArrayList = new ArrayList<Map<String, String>>();
    /**
     * Last camera position seen. onSuccess reuses it so a rebuild restores the same marker
     * visibility; it is null until the first move or zoom.
     */
    private CameraPosition cameraPosition;

    /**
     * Keeps a second permission request from being made while one is pending; it is reset when the
     * result arrives.
     */
    private boolean permissionRequested;
    /**
     * Keeps the places call to one run per activity instance, even though onResume runs on every
     * return to the screen.
     */
    private boolean madePlacesCallOnce = false;

    /**
     * Set while the update receiver reapplies the defaults, so a broadcast that arrives during
     * that work is dropped.
     */
    private boolean isCurrentlyLoading;

    /**
     * Finishes with the slide-down animation that mirrors the slide-up used when launch starts
     * this screen.
     */
    @Override
    protected void finishTransition() {
        finish();
        overridePendingTransition(0, R.anim.bottom_down);
    }

    // Helper function
    public  int getStatusBarHeight() {
        // Looks up the platform's status bar height dimension by name; when the platform has no
        // such resource the id is 0 and the height counts as 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public BroadcastReceiver getUpdateReceiver() {
        // Creates the receiver once and returns the same instance afterwards, so the register in
        // onResume and the unregister in onPause act on one object.
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver(){
                public void onReceive(Context context, Intent intent) {
                    if(isCurrentlyLoading){
                        return;
                    }
                    isCurrentlyLoading = true;
                    int selected = 0;
                    // A broadcast may name the chosen venue index; when it does not, the index
                    // currently selected in the venue menu is used.
                    if(intent.hasExtra("venueMenuSelectedIndex")){
                        selected = intent.getIntExtra("venueMenuSelectedIndex", 0);
                    } else {
                        selected = getSelectedMenuItemIndex();
                    }
                    // The defaults must be updated before zooming, since the fallback branch of
                    // zoomMapToPlaceOrDefault reads the defaultCenterPoint set here.
                    setOverlayDefaults(selected);
                    zoomMapToPlaceOrDefault(id,null, true);
                    isCurrentlyLoading = false;
                }
            };
        }

        return updateReceiver;
    }

    @Override
    public void onUpdate(String action) {
        // Intent filter is all we should care about.  Action string doesn't really matter
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Handled only for a successful result that carries an intent. The ZOOM_MAP extra in it,
        // such as the one launch returns from the place detail screen, becomes the new target
        // place.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            id = intent.getStringExtra(ZOOM_MAP);
            // The map is requested again because this can run before the first map callback has
            // stored it.
            getMapFragment().getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    map = googleMap;
                    MapOverlay mapOverlay = null;
                    // With no default arena, the first overlay is passed only so that the fallback
                    // branch of zoomMapToPlaceOrDefault uses the arena zoom instead of the
                    // all-locations zoom.
                    if (defaultArena == null && !mapOverlays.isEmpty()) {
                        mapOverlay = mapOverlays.get(0);
                    }
                    zoomMapToPlaceOrDefault(id, mapOverlay, true);
                }
            });
        }
    }

    @Override
    public void onBackPressed(){
        // Back first hides the filter sheet when it is showing collapsed; only otherwise does it
        // leave the screen.
        if ((markerFilterSheet.getVisibility() == View.VISIBLE)
                && (markerFilterBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)) {

            markerFilterBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCameraMove() {

        if (initialLoad) {
            // first time map is on screen, draw the parking map overlays
            addParkingOverlays();
            // only want to draw arena map overlays the first time map is moved
            if(!App.isMultiVenue()){
                // Reached only in single-venue apps; multi-venue apps get their arena overlays
                // from onMapLoaded instead.
                addArenaOverlays();
            }
            // set initialload to false now that we are done with initial load
            initialLoad = false;
        }

        cameraPosition = map.getCameraPosition();
        Timber.i("Zoom: %f   Lat: %f   Lng: %f", cameraPosition.zoom, cameraPosition.target.latitude, cameraPosition.target.longitude);

        showHideMarkers(cameraPosition);

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inset handling is set up only on Lollipop and later, where onInsetsChanged pushes the
        // toolbar below the system bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setInsetListener();
        }

        // The place id, places and defaults are loaded before the map is requested, because the
        // ready callback adds markers from places and zooms using these values.
        id = getIntent().getStringExtra(ZOOM_MAP);
        places = App.dataService().fetchAllPlacesWithLocation("type", Sort.ASCENDING);

        initMapDefaultValues();

        // Once the map is ready, listeners are attached, markers are added and then the camera is
        // placed. setupMap must run before zoomMapToPlaceOrDefault, or a place id cannot be found
        // in placesToMarkers.
        getMapFragment().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.setOnMapLoadedCallback(MapActivity.this);
                map.setOnCameraMoveListener(MapActivity.this);
                setupMap();
                zoomMapToPlaceOrDefault(id, null, true);
            }
        });

        // The filter sheet is built from the places fetched above, so it must follow that fetch.
        setupActionBar();
        setupMarkerFilterSheet();

        // The call manager is created here, but its call starts in onResume, which runs after
        // onCreate.
        callManager = new AwsCallManager(MainApplication.getAppContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map, menu);

        // Single-venue apps hide the venue menu item; the filter item is shown only when there are
        // stored places.
        if (!App.isMultiVenue()) {
            if(menu != null && menu.findItem(R.id.venue_menu) != null){
                menu.findItem(R.id.venue_menu).setVisible(false);
            }
        }
        if (menu != null && menu.findItem(R.id.filter_menu) != null && shouldShowMarkerFilter()) {
            menu.findItem(R.id.filter_menu).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onFailure(String errorMessage) {
        // A failed places call leaves the markers from the earlier store read on the map and only
        // tells the user.
        Toast.makeText(this, "Unable to fetch places at this time", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFilterSelect(PlaceSubTypeEnum selectedPlaceType) {

        // Only place markers of the chosen type change their flag, which is taken from the type's
        // isVisibleOnMap; arena markers are skipped. showHideMarkers then combines that flag with
        // each marker's zoom threshold, so a type that is switched on stays hidden until the user
        // zooms in far enough.
        for (BaseMarker baseMarker : placesByMarkerId.values()) {
            if (baseMarker instanceof PlaceMarker) {
                PlaceMarker placeMarker = (PlaceMarker) baseMarker;
                if (placeMarker.getPlaceType().equals(selectedPlaceType)) {
                    placeMarker.setVisible(selectedPlaceType.isVisibleOnMap());
                }
            }
        }

        showHideMarkers(null);
    }

    @Override
    public void onInsetsChanged(final Rect insets) {
        // Moves the toolbar below the status bar by setting its top margin to the inset top.
        // insets.top is raised by the toolbar height and then set back to its first value, so the
        // caller's Rect ends unchanged.
        final ViewGroup toolbarContainer = toolbar;
        if (toolbarContainer != null) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbarContainer.getLayoutParams();
            final int top = insets.top;
            lp.topMargin = top;
            insets.top += toolbarContainer.getHeight();

            toolbarContainer.setLayoutParams(lp);

            insets.top = top;
        }
    }

    @Override
    public void onMapLoaded() {
        Timber.d("Map Loaded.");
        // Multi-venue apps draw arena overlays once the map has loaded; single-venue apps wait for
        // the first camera move.
        if (App.isMultiVenue()) {
            addArenaOverlays();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (R.id.venue_menu == item.getItemId()) {
            // Venue Menu
            //Logs venue menu icon tap event when on a map page.
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.venue_menu_icon_tap);
            // The menu item's view anchors the venue list popup; showVenueList does nothing unless
            // the app is multi-venue.
            View menuItemView = findViewById(item.getItemId());
            showVenueList(menuItemView, false);
        } else if (R.id.filter_menu == item.getItemId()) {
            // filter menu
            showHideMarkerFilterSheet();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the receiver registered in onResume. The two calls must stay paired, because
        // unregistering a receiver that is not registered throws.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }

        // Stops the static ad while the screen is paused; setupAd reactivates it on resume when
        // the static ad is in use.
        mapStaticAd.setActive(false);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Cleared first, so a later enableMyLocation can ask again after a denial.
        permissionRequested = false;
        switch (requestCode) {
            case ACCESS_LOCATION_DATA_PERMISSION_REQUEST:
                // When fine location is granted, the my-location layer is turned on and then the
                // application's geofence check is run.
                if (UiUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    enableMyLocation();
                    getMainApplication().checkInsideOfExistingGeofences();
                } else {
                    Timber.v("Location permission denied.");
                }
                break;
            default:
                Timber.w("Unknown Permission Request. Request Code: %d", requestCode);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        RemoteLogger.logPageView(id, RemoteLogger.Page.map_page);
        RemoteLogger.logGeneralPageView();

        // getUpdateReceiver never returns null, so the receiver is registered on every resume and
        // matched by the unregister in onPause.
        if (getUpdateReceiver() != null) {
            registerReceiver(updateReceiver, getIntentFilter());
        }

        setupAd();

        // Only make one call to places
        if (madePlacesCallOnce == false) {
            // The result comes back to this activity through onSuccess or onFailure.
            callManager.addCall("places");
            callManager.doCalls(this);
            madePlacesCallOnce = true;
        }
    }

    @Override
    public void onSuccess() {
        // The marker maps and lists are cleared together with map.clear, which removes every
        // marker and overlay from the map, so no stale Marker is still referenced when they are
        // rebuilt below.
        placesByMarkerId.clear();
        placesToMarkers.clear();
        sectionMarkers.clear();
        arenaMarkers.clear();
        // Places are read again because the call has refreshed the store; the filter list then
        // gets a new adapter for the refreshed subtypes.
        places = App.dataService().fetchAllPlacesWithLocation("type", Sort.ASCENDING);
        map.clear();
        preparePlaceTypeList();
        markerFilterList.setAdapter(new MapMarkerFilterAdapter(placeTypes, this));
        addMarkers();
        addSectionMarker();
        addArenaMarker(); 
        setupInfoWindows();
        // map.clear also removed the ground overlays, so the parking overlays are drawn again and
        // each MapOverlay stores its new GroundOverlay.
        addParkingOverlays();
        // Multi-venue apps always redraw the arena overlays; single-venue apps redraw them once the
        // first camera move has drawn them, since that move does not come again.
        if (App.isMultiVenue() || !initialLoad) {
            addArenaOverlays();
        }
        // Reapplies zoom-based visibility at the last known camera position; when there is none
        // yet, the map's current position is read.
        showHideMarkers(cameraPosition);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_maps;
    }

    private void addArenaMarker() {
        // Adds one marker for each arena item except the ALL_LOCATIONS entry. Each marker goes
        // into placesByMarkerId so the info window code can describe it, and into arenaMarkers so
        // it can be hidden by zoom.
        if ((map != null) && (arenaItems != null) && (!arenaItems.isEmpty())) {
            for (ArenaItem arenaItem : arenaItems) {
                if (arenaItem.getId().equals("ALL_LOCATIONS")) {
                    continue;
                }

                int markerResourceId = arenaItem.getMapIconResId();
                int markerLabelResourceId = arenaItem.getMapLabelIconResId();
                Marker marker = map.addMarker(new MarkerOptions()
                        .infoWindowAnchor(INFO_WINDOW_ANCHOR_X, INFO_WINDOW_ANCHOR_Y)
                        .position(arenaItem.getArena().getLatLng())
                        .title(arenaItem.getName())
                        .icon(BitmapDescriptorFactory.fromResource(markerResourceId)));
                final ArenaMarker arenaMarker = ArenaMarker.builder()
                        .marker(marker)
                        .name(arenaItem.getName())
                        .description(arenaItem.getArena().getDescription())
                        .position(arenaItem.getArena().getLatLng())
                        .markerResourceId(markerResourceId)
                        .markerLabelResourceId(markerLabelResourceId)
                        .build();
                placesByMarkerId.put(marker.getId(), arenaMarker);
                arenaMarkers.add(marker);
            }
        }
    }

    /**
     * Draws each overlay whose arena order is not -1 and stores the returned GroundOverlay on it;
     * showHideMarkers later sets its opacity by zoom.
     */
    private void addArenaOverlays() {
        for (MapOverlay overlay : mapOverlays) {
            if (overlay.getArenaOrder() != -1) {
                overlay.setGroundOverlay(addMapGroundOverlay(overlay));
            }
        }
    }

    /**
     * Places the overlay image so that it stretches to fill the overlay's bounds.
     */
    private GroundOverlay addMapGroundOverlay(final MapOverlay mapOverlay) {
        return map.addGroundOverlay(new GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromResource(mapOverlay.getMapOverlayRes()))
                .positionFromBounds(mapOverlay.getLatLngBounds()));
    }

    private void addMarkers() {
        for (Place place : places) {

            // A place whose subtype string maps to no known subtype, or that has no location, gets
            // no marker, so it cannot be filtered or zoomed to.
            PlaceSubTypeEnum placeSubType = PlaceSubTypeEnum.fromString(place.getSubType());

            if (placeSubType != null && place.getLocation() != null) {

                LatLng latLng = place.getLocation();
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(placeSubType.getIconResourceId());

                // Create the marker.
                MarkerOptions markerOptions = new MarkerOptions()
                        .title(ModelUtil.valueOf(ModelUtil.valueOf(place.getName())))
                        .icon(descriptor)
                        .infoWindowAnchor(INFO_WINDOW_ANCHOR_X, INFO_WINDOW_ANCHOR_Y)
                        .position(latLng);

                if (!Strings.isNullOrEmpty(place.getDescription())) {
                    markerOptions.snippet(place.getDescription());
                }

                Marker marker = map.addMarker(markerOptions);


                // Map stuff to their respective locations.
                final PlaceMarker placeMarker = PlaceMarker.builder()
                        .placeId(place.getId())
                        .name(ModelUtil.valueOf(place.getName()))
                        .description(ModelUtil.valueOf(place.getDescription()))
                        .position(latLng)
                        .placeType(placeSubType)
                        .marker(marker)
                        .visible(placeSubType.isVisibleOnMap())
                        .zoomThreshold(UiUtil.getFloatFromDimen(this, placeSubType.getZoomThresholdResourceId()))
                        .arenaId(place.getArenaId())
                        .showDirections(place.getShowDirections())
                        .build();

                // The same PlaceMarker is stored twice: by marker id for taps and info windows,
                // and by place id for zooming and zoom-based visibility. Its zoom threshold comes
                // from a per-subtype dimension resource, and its initial visible flag comes from
                // the subtype.
                placesByMarkerId.put(marker.getId(), placeMarker);
                placesToMarkers.put(place.getId(), placeMarker);
            }
        }

    }

    /**
     * Draws the overlays with arena order -1 and stores each resulting GroundOverlay on its
     * MapOverlay.
     */
    private void addParkingOverlays() {
        for (MapOverlay overlay : mapOverlays) {
            if (overlay.getArenaOrder() == -1) {
                overlay.setGroundOverlay(addMapGroundOverlay(overlay));
            }
        }
    }

    /**
     * For each arena item except ALL_LOCATIONS, looks up the user's saved section for that arena.
     * A marker is added only when an id is saved, the section is found and the section has a
     * location. These markers are not registered in placesByMarkerId, so the marker click handler
     * logs nothing for them.
     */
    private void addSectionMarker() {

        for (ArenaItem arenaItem : arenaItems) {
            if (arenaItem.getId().equals("ALL_LOCATIONS")) {
                continue;
            }

            Section section = null;
            String sectionId = UiUtil.getCurrentSection(this, arenaItem.getId());
            if (sectionId != null) section = App.dataService().fetchSection(sectionId);

            if (section != null && section.getLocation() != null) {
                Marker sectionMarker =map.addMarker(new MarkerOptions()
                        .infoWindowAnchor(INFO_WINDOW_ANCHOR_X, INFO_WINDOW_ANCHOR_Y)
                        .position(section.getLocation())
                        .title("Your Section: " + ModelUtil.valueOf(section.getName()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_section_small)));

                sectionMarkers.add(sectionMarker);

            }
        }


    }

    /**
     * On API 23 and above, the fine-location permission is checked at runtime and requested when
     * missing, and onRequestPermissionsResult enables the layer once it is granted. Below that
     * level the layer is enabled directly.
     */
    private void enableMyLocation() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!UiUtil.isPermissionEnabled(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocationPermission();
            } else {
                if (map != null) {
                    map.setMyLocationEnabled(true);
                }
            }

        } else {
            map.setMyLocationEnabled(true);
        }

    }


    /**
     * Builds bounds over the arena positions from the second item onward. With no arena items it
     * returns a zero-size box at latitude and longitude 0.
     */
    private LatLngBounds getCenterFromArenas() {

        if (arenaItems.size() == 0) {

            LatLng emptyLatLng = new LatLng(0, 0);

            return new LatLngBounds(emptyLatLng, emptyLatLng);

        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (int i = 1; i < arenaItems.size(); i++) {

            ArenaItem arenaItem = arenaItems.get(i);

            builder.include(arenaItem.getArena().getLatLng());
        }

        return builder.build();

    }

    /**
     * Screen height without the status bar; for example, 1920 px minus a 72 px bar gives 1848 px.
     */
    private int getDeviceScreenHeight(){
        return getResources().getDisplayMetrics().heightPixels - getStatusBarHeight();
    }

    /**
     * Matches the DATALOAD_UPDATE broadcasts that the update receiver handles.
     */
    private IntentFilter getIntentFilter() {

        return new IntentFilter("DATALOAD_UPDATE");
    }

    private static Intent getLaunchIntent(Activity activity) {
        return new Intent(activity, MapActivity.class);
    }

    private SupportMapFragment getMapFragment() {
        return (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
    }

    /**
     * Returns the first overlay whose arena order equals the given value, or null when none
     * matches or there are no overlays.
     */
    private MapOverlay getMapOverlayByArenaOrder(final int arenaOrder) {
        if (mapOverlays != null && !mapOverlays.isEmpty()) {
            for (MapOverlay mapOverlay : mapOverlays) {
                if (mapOverlay.getArenaOrder() == arenaOrder) {
                    return mapOverlay;
                }
            }
        }
        return null;
    }

    private void initMapDefaultValues() {

        // These string resources must parse as floats; otherwise Float.parseFloat throws
        // NumberFormatException and onCreate fails.
        defaultAllLocationZoom = Float.parseFloat(getString(R.string.default_zoom_all_location));
        defaultCenterZoom = Float.parseFloat(getString(R.string.default_center_zoom));
        defaultCenterPoint = UiUtil.createLatLng(getString(R.string.default_center_point_lat),
                getString(R.string.default_center_point_long));
        defaultPlaceZoom = Float.parseFloat(getString(R.string.default_place_zoom));
        defaultArenaZoom = Float.parseFloat(getString(R.string.default_arena_zoom));
        // Arms the overlay drawing that onCameraMove does on the first camera move.
        initialLoad = true;

        LatLng swPoint = UiUtil.createLatLng(getString(R.string.bounds_south_west_lat),
                getString(R.string.bounds_south_west_lng));

        LatLng nePoint = UiUtil.createLatLng(getString(R.string.bounds_north_east_lat),
                getString(R.string.bounds_north_east_lng));

        // The arenas' extent is the fallback. The configured bounds replace it only when all four
        // coordinates are nonzero, so a single zero value keeps the arena extent.
        defaultZoomBounds = getCenterFromArenas();

        if (swPoint.latitude != 0d && swPoint.longitude != 0d &&
                nePoint.latitude != 0d && nePoint.longitude != 0d) {
            defaultZoomBounds = new LatLngBounds(swPoint, nePoint);
        }

        // Each map parsed from the overlay XML becomes one MapOverlay, in the order they are
        // returned.
        mapOverlaysArrayList = UiUtil.getHashMapRes(getResources().getXml(R.xml.map_overlays), null, null, null);
        for (Map<String, String> hashMap : mapOverlaysArrayList) {
            mapOverlays.add(new MapOverlay(getBaseContext(), hashMap));
        }

        // Applies the venue currently chosen in the menu, so the first zoom uses its centre and
        // zoom.
        setOverlayDefaults(getSelectedMenuItemIndex());
    }

    public static void launch(Activity activity) {
        launch(activity, null);
    }

    /**
     * Adds the place id as the ZOOM_MAP extra when one is given. From the place detail screen, the
     * intent is returned as that screen's result and the screen finishes, so a map screen that
     * started it for a result zooms in onActivityResult; from anywhere else a new map screen
     * slides up.
     */
    public static void launch(Activity activity, String id) {
        Intent intent = getLaunchIntent(activity);

        if (id != null) {
            intent.putExtra(ZOOM_MAP, id);
        }

        if (activity instanceof MapPlaceDetailActivity) {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ContextCompat.startActivity(activity, intent, null);
            activity.overridePendingTransition(R.anim.bottom_up, 0);
        }
    }

    /**
     * Fits the bounds to the full display size, with map_margin as padding. Passing the width and
     * height lets the update be built before the map view has been laid out.
     */
    private void moveCamera(LatLngBounds latLngBounds, boolean animate) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        if (animate) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, displaymetrics.widthPixels, displaymetrics.heightPixels, getResources().getDimensionPixelOffset(R.dimen.map_margin)));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, displaymetrics.widthPixels, displaymetrics.heightPixels, getResources().getDimensionPixelOffset(R.dimen.map_margin)));
        }
    }

    private void moveCamera(LatLng latLng, float zoomLevel, boolean animate) {

        if (animate) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        }

    }

    /**
     * Collects each distinct known subtype among the places through a HashSet. Duplicates
     * collapse, and the list order follows the set's iteration, not the type sort of the places.
     */
    private void preparePlaceTypeList() {
        Set<PlaceSubTypeEnum> placeSubTypeEnumSet = new HashSet<>();

        for (Place place : places) {

            PlaceSubTypeEnum placeSubType = PlaceSubTypeEnum.fromString(place.getSubType());

            if (placeSubType != null) {
                placeSubTypeEnumSet.add(placeSubType);
            }
        }

        placeTypes = new ArrayList<>(placeSubTypeEnumSet);
    }


    private void requestLocationPermission() {
        if (!permissionRequested) {
            // Permission not in place - request it
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ACCESS_LOCATION_DATA_PERMISSION_REQUEST);
            permissionRequested = true;
        }
    }


    private void setInsetListener() {
        mapScrimInset.setOnInsetsCallback(this);
    }

    /**
     * Picks the default centre and zoom for a venue menu index. An ALL_LOCATIONS default arena
     * first sets the all-locations zoom. If an overlay's arena order equals the index, that
     * overlay's zoom and centre win: index 2 with an overlay of order 2 uses that overlay. With no
     * match, an index of 0 or less restores the all-locations zoom and the resource centre point,
     * while a larger index leaves the values as they were. An index above the overlay count skips
     * everything after the ALL_LOCATIONS step.
     */
    private void setOverlayDefaults(final int venueMenuSelectedIndex) {
        if (defaultArena != null && defaultArena.getId().equals("ALL_LOCATIONS")) {
            defaultCenterZoom = defaultAllLocationZoom;
        }
        if (mapOverlays != null && mapOverlays.size() >= venueMenuSelectedIndex) {
            MapOverlay mapOverlay = getMapOverlayByArenaOrder(venueMenuSelectedIndex);
            if ((venueMenuSelectedIndex >= 0) && (mapOverlay != null)) {
                defaultCenterZoom = mapOverlay.getDefaultZoom();
                defaultCenterPoint = mapOverlay.getCenterLatLng();
            } else if (venueMenuSelectedIndex <= 0) {
                defaultCenterZoom = defaultAllLocationZoom;
                defaultCenterPoint = UiUtil.createLatLng(getString(R.string.default_center_point_lat),
                        getString(R.string.default_center_point_long));
            }
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            Drawable drawable = getDrawable(R.drawable.ic_back_black);
            drawable.setTint(getResources().getColor(R.color.white));
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setTitle(R.string.title_map);

            //Disable the left side nav drawer for map page
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            if (toolbar != null) {
                // Reads the title colour from the ToolbarTitle style, with white as the default,
                // and recycles the TypedArray after reading, as its API requires.
                TypedArray styledAttributes = getApplicationContext().obtainStyledAttributes(R.style.ToolbarTitle, new int[]{android.R.attr.textColor});
                int titleTextColor = styledAttributes.getColor(0, Color.WHITE);
                styledAttributes.recycle();

                toolbar.setTitleTextColor(titleTextColor);
                // Toolbar menu clicks are routed to onOptionsItemSelected, so they behave like
                // action bar items.
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return MapActivity.this.onOptionsItemSelected(item);
                    }
                });
            }

        } else {
            setTitle(null);
        }

    }

    /*
    * Called within onResume() to update dfp advertisement or show static ad if dfp is disabled.
    * */
    private void setupAd() {

        DfpConfiguration dfpConfiguration = App.dataService().fetchDfpConfiguration();
        School school = App.dataService().fetchSchool();

        // Assume disableStaticSponsors is false until specified on the api
        boolean disableStaticSponsors = false;
        // A null flag from the school counts as false, which selects the static ad.
        if (school.getDisableStaticSponsors() != null) {
            disableStaticSponsors = school.getDisableStaticSponsors();
        }

        // DFP ads run only when DFP is enabled for the school, a configuration exists and static
        // sponsors are disabled; every other case shows the static ad.
        if (EnabledFeaturesUtil.isDfpEnabled(school)
                && dfpConfiguration != null
                && disableStaticSponsors){

            // Uses the map footer ad server when one is set, and the default server otherwise.
            if (Strings.isNullOrEmpty(dfpConfiguration.getMapFooterDfpServer(this))) {
                mapDfpAd.init(dfpConfiguration.getDefaultDfpServer(this));
            } else {
                mapDfpAd.init(dfpConfiguration.getMapFooterDfpServer(this));
            }

            mapDfpAd.bind();
            mapDfpAd.setVisibility(View.VISIBLE);

        } else {

            // Static ad for map
            mapStaticAd.setupAd("MAP");
            mapStaticAd.setActive(true);
        }
    }

    private void setupInfoWindows() {
        // The adapter, the click listener and the marker click handler all read the same
        // placesByMarkerId instance.
        map.setInfoWindowAdapter(new PlaceInfoWindowAdapter(this, placesByMarkerId));
        map.setOnInfoWindowClickListener(new PlaceInfoWindowClickListener(this, placesByMarkerId));
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                BaseMarker baseMarker = placesByMarkerId.get(marker.getId());
                if (baseMarker instanceof PlaceMarker) {
                    RemoteLogger.logMapMarkerTapEvent((PlaceMarker)baseMarker);
                }
                // Returning false keeps the map's default behavior after the tap is logged:
                // centring on the marker and opening its info window.
                return false;
            }
        });
    }

    private void setupMap() {
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.map_padding_top), 0, 0);

        // The my-location layer is on unless the user's preference turns it off; a missing
        // preference counts as on.
        if (sharedPreferences.getBoolean(getString(R.string.key_my_location), true)) {
            enableMyLocation();
        }

        try {
            // Clear SectionMarker list
            if (sectionMarkers != null && !sectionMarkers.isEmpty()){
                sectionMarkers.clear();
            }

            // setMapStyle returns false when the style cannot be parsed, while a missing raw
            // resource throws NotFoundException. Markers and info windows are added after the
            // style inside the try, so that exception leaves the map without them.
            boolean success = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    getBaseContext(), R.raw.map_style));

            if (success) {
                Timber.v(("Loading map_styles.json was a success!"));
            } else {
                Timber.wtf(("Loading map_styles.json failed!"));
            }

            addMarkers();
            addSectionMarker(); 
            addArenaMarker();
            setupInfoWindows();

        } catch (Resources.NotFoundException e) {
            Timber.w("map_styles.json not found!\n%s", e.getMessage());
        } catch (Throwable e) {
            Timber.i(e, "Something went wrong OnMapReadyCallback() -> onMapReady(GoogleMap)\n");
        }
    }

    private void setupMarkerFilterBehavior() {
        // Filter sheet state changes are only logged, except in the hidden state handled below.
        markerFilterBehavior = BottomSheetBehavior.from(markerFilterSheet);
        markerFilterBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        Timber.v("Marker Filter Sheet State: Collapsed");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Timber.v("Marker Filter Sheet State: Hidden");
                        // When the sheet reaches the hidden state while its view is still
                        // INVISIBLE, the view is made visible and the sheet collapsed; this is how
                        // the first filter tap opens it.
                        if (markerFilterSheet.getVisibility() == View.INVISIBLE) {
                            markerFilterSheet.setVisibility(View.VISIBLE);
                            markerFilterBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                // Unused
            }
        });

        // The height is set only after the behavior exists, because the peek height is set on it
        // as well.
        setupMarkerFilterSheetHeight();
    }

    /**
     * Reads placeTypes, so preparePlaceTypeList must run first, as setupMarkerFilterSheet does.
     */
    private void setupMarkerFilterList() {
        MapMarkerFilterAdapter adapter = new MapMarkerFilterAdapter(placeTypes, this);
        markerFilterList.setLayoutManager(new LinearLayoutManager(this));
        markerFilterList.setHasFixedSize(true);
        markerFilterList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider, false, false));
        markerFilterList.setAdapter(adapter);
    }

    private void setupMarkerFilterSheet() {
        preparePlaceTypeList();
        setupMarkerFilterBehavior();
        setupMarkerFilterList();
    }

    /**
     * Both the sheet height and the peek height are half the screen height below the status bar;
     * 1848 px, for example, gives 924 px, so the collapsed sheet shows in full.
     */
    private void setupMarkerFilterSheetHeight() {
        ViewGroup.LayoutParams layoutParams = markerFilterSheet.getLayoutParams();

        layoutParams.height = getDeviceScreenHeight() / 2;
        markerFilterSheet.setLayoutParams(layoutParams);

        markerFilterBehavior.setPeekHeight(getDeviceScreenHeight() / 2);
    }

    private boolean shouldShowMarkerFilter() {
        // Reads the places loaded in onCreate when the options menu is built.
        return places.size() > 0;
    }

    private void showGeofenceRadius(final ArenaItem arenaItem) {
        CircleOptions circleOpt = new CircleOptions()
                .center(new LatLng(arenaItem.getArena().getLatitude(), arenaItem.getArena().getLongitude()))
                .radius(arenaItem.getArena().getGeofenceRadius()) // In meters
                .fillColor(0x1000FF00)
                .strokeColor(0xAA000000)
                .strokeWidth(2)
                .zIndex(0.5f);
        map.addCircle(circleOpt);
    }

    /**
     * Cycles the sheet. An INVISIBLE sheet is sent to hidden, which the behavior callback turns
     * into visible and collapsed; a hidden sheet is collapsed; any other state is hidden. Opening
     * taps are logged with true and closing taps with false.
     */
    private void showHideMarkerFilterSheet() {
        if (markerFilterSheet.getVisibility() == View.INVISIBLE) {
            markerFilterBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (markerFilterBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            RemoteLogger.logMapMarkerFilterIconTapEvent(true);
            markerFilterBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            RemoteLogger.logMapMarkerFilterIconTapEvent(false);
            markerFilterBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void showHideMarkers(CameraPosition cameraPosition) {

        // A null position means the current position is read from the map; when there is no map
        // either, nothing changes.
        if (map != null && cameraPosition == null) {
            cameraPosition = map.getCameraPosition();
        }

        if (cameraPosition == null) {
            Timber.w("CameraPosition is NULL  ->  showHideMarkers( ... )!");
            return;
        }

        // True when the zoom is below 16.5, that is, zoomed out. Arena markers show at a wide
        // view, for example at 15, and hide from 16.5 upward, where place and section markers take
        // over.
        boolean showArenaMarkers = (!arenaMarkers.isEmpty() && cameraPosition.zoom < ZOOM_LEVEL_SHOW_ALL_ARENAS_MARKER_THRESHOLD);

        if (!arenaMarkers.isEmpty()) {
            for (Marker arenaMarker : arenaMarkers) {
                arenaMarker.setVisible(showArenaMarkers);
            }
        }

        // A place marker shows only at or above its own zoom threshold and while its type's filter
        // flag is on. With a threshold of 17, for example, zoom 16.8 hides it even when its type
        // is selected.
        for (PlaceMarker placeToMarker : placesToMarkers.values()) {

            boolean isShown = (cameraPosition.zoom >= placeToMarker.getZoomThreshold() && placeToMarker.isVisible());
            placeToMarker.getMarker().setVisible(isShown);
        }


        if(sectionMarkers != null && !sectionMarkers.isEmpty()) {
            for (Marker sectionMarker : sectionMarkers) {
                boolean isShown = (cameraPosition.zoom >= ZOOM_LEVEL_SECTION_MARKER_THRESHOLD);
                sectionMarker.setVisible(isShown);
            }
        }

        // Overlay opacity follows the zoom. The loop returns at the first overlay that has no
        // GroundOverlay yet, leaving the overlays after it unchanged.
        for (MapOverlay mapOverlay : mapOverlays) {
            if (mapOverlay.getGroundOverlay() == null) {
                return;
            }
            mapOverlay.setOverlayOpacity(cameraPosition.zoom);
        }

    }

    /**
     * Places the camera in this order of priority: a known place id, then the default arena in
     * multi-venue apps, then the default bounds when there are more than two arena items, and
     * finally the default centre point.
     */
    private void zoomMapToPlaceOrDefault(final String id, final MapOverlay mapOverlay, final boolean animate) {

        // Caps the arena zoom at 16 so that the arena markers, shown below 16.5, are visible when
        // this zoom is used.
        if (defaultArenaZoom > ZOOM_LEVEL_SHOW_ALL_ARENAS_MARKER_THRESHOLD) {
            defaultArenaZoom = 16f;
        }

        // A known place id opens its info window at the place zoom without animation, and the
        // method returns before the visibility update at the end.
        if (!TextUtils.isEmpty(id) && placesToMarkers.containsKey(id)) {
            PlaceMarker placeMarker = placesToMarkers.get(id);

            if (placeMarker != null) {
                Timber.d("name: %s", placeMarker.getName());

                moveCamera(placeMarker.getPosition(), defaultPlaceZoom, false);
                placeMarker.getMarker().showInfoWindow();
            }
            return;
        } else if (App.isMultiVenue() && defaultArena != null) {
            // The multi-venue arena branch also returns before the visibility update.
            moveCamera(defaultArena.getLatLng(), defaultArenaZoom, animate);
            return;
        } else if ((defaultZoomBounds != null) && (arenaItems.size() > 2)) {
            // The bounds are fitted instantly; a fit closer in than zoom 16.5 is pulled back to 16
            // so the arena markers stay shown.
            moveCamera(defaultZoomBounds, false);
            if (map.getCameraPosition().zoom > ZOOM_LEVEL_SHOW_ALL_ARENAS_MARKER_THRESHOLD) {
                map.moveCamera(CameraUpdateFactory.zoomTo(16));
            }
        } else {
            // The fallback uses the all-locations zoom, or the arena zoom when an overlay is
            // passed in, as onActivityResult can do.
            float zoomLevel = defaultAllLocationZoom;
            if (mapOverlay != null) {
                zoomLevel = defaultArenaZoom;
            }
            moveCamera(defaultCenterPoint, zoomLevel, animate);
        }

        // After the bounds or centre-point moves, the stored position and the marker visibility
        // are refreshed.
        cameraPosition = map.getCameraPosition();
        showHideMarkers(cameraPosition);
    }

    @Override
    public void showVenueList(View view, boolean addAllLocation) {
        // The venue list opens only in multi-venue apps.
        if (App.isMultiVenue()) {
            super.showVenueList(view, addAllLocation);
        }
    }

}

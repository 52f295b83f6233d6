/*
 * Opens a push notification. The screen reads the notification's extras, reloads the data that the
 * notification's type needs, checks that the entity it points to still exists, and then opens the
 * matching screen with home beneath it. onCreate stores the extras and calls setupDisplay, which
 * starts doDataCall when the device is online. A successful load broadcasts "DATALOAD_UPDATE" with
 * UPDATED set to true. The receiver, registered in onResume and unregistered in onPause, then
 * validates the data and calls gotoDestinationScreen. The notification fields, plus the URL and
 * sports-bingo fields that routing fills, are state shared by all these steps.
 */
package com.ixmerex.fan.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.activity.rewards.RewardsHomeActivity;
import com.ixmerex.fan.app.activity.sports_bingo.SportsBingoActivity;
import com.ixmerex.fan.app.activity.team.RosterDetailActivity;
import com.ixmerex.fan.app.activity.team.TeamActivity;
import com.ixmerex.fan.app.activity.trivia.TriviaActivity;
import com.ixmerex.fan.app.activity.video.VideoActivity;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ImageLoadingStrategy;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.DeepLinkUtil;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.utils.PicassoUtil;
import com.ixmerex.fan.app.utils.YouTubeUtil;
import com.ixmerex.fan.app.utils.diagnostics.DiagnosticLogger;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.Coach;
import com.ixmerex.fan.model.realm.DetailGuide;
import com.ixmerex.fan.model.realm.Inventory;
import com.ixmerex.fan.model.realm.ModelEnum;
import com.ixmerex.fan.model.realm.OnDemandVideo;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.model.realm.Player;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.common.base.Strings;

import timber.log.Timber;

import java.util.ArrayList;

import org.parceler.Parcels;

public class LoadingActivity extends AppCompatActivity {

	/**
	 * Extra keys that onCreate reads. DESTINATION carries a fully qualified class name, which
	 * gotoDestinationScreen loads with Class.forName when no more specific screen applies.
	 */
	public static final String PROMOTION_ID = "promotion_id";
	public static final String DESTINATION = "destination";

	/**
	 * Notification extras. These values are passed to RemoteLogger on every resume and drive
	 * routing. An action of "trampoline" sends the URL straight to a viewer.
	 */
	public static final String NOTIFICATION_DATA_ID = "NOTIFICATION_DATA_ID";
	public static final String NOTIFICATION_DATA_TITLE = "NOTIFICATION_DATA_TITLE";
	public static final String NOTIFICATION_DATA_TYPE = "NOTIFICATION_DATA_TYPE";
	public static final String NOTIFICATION_ACTION = "NOTIFICATION_ACTION";
	public static final String NOTIFICATION_URL = "NOTIFICATION_URL";

	/**
	 * Created lazily on the first onResume and then reused, so each later resume registers the
	 * same instance again.
	 */
	private BroadcastReceiver loadMessageReceiver;
	private IntentFilter intentFilter;
	private boolean sentAnalytics = false;

	EndpointService endpointService;

	@BindView(R.id.background)
	ImageView backgroundImage;

	@BindView(R.id.logo)
	ImageView logo;

	@BindView(R.id.message)
	TextView message;

	@BindView(R.id.loadingSpinner)
	ProgressBar loadingSpinner;

	@BindView(R.id.retry)
	Button retry;

	@BindView(R.id.close)
	ImageButton close;

	/**
	 * Copied from the intent extras in onCreate, and null when an extra is absent.
	 * gotoDestinationScreen may change notificationType to TEAM for players and coaches.
	 */
	private String promotionId;
	private String dest;
	private String notificationID;
	private String notificationTitle;
	private String notificationType;
	private String action;
	private String url;

	/**
	 * Filled by gotoDestinationScreen when a promotion or detail guide springboards to a URL. A
	 * non-empty value stops the destination intent from being built and makes the URL open over
	 * the home screen.
	 */
	private String openExternalWebView = null;
	private String openInternalWebView = null;

	/**
	 * When true, the internal URL opens in SportsBingoActivity with sportsBingoTitle as its title,
	 * instead of in the generic internal web view.
	 */
	private boolean sportsBingo = false;
	private String sportsBingoTitle = "";

	/**
	 * A value of 0 is taken to mean no earlier fetch has happened, so the close button is hidden
	 * and the user can only wait or retry.
	 */
	private long lastFetchedTimestamp;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		ButterKnife.bind(this);

		// getString returns null for any key the sender left out. The later null checks on these
		// fields rely on that.
		promotionId = getIntent().getExtras().getString(PROMOTION_ID);
		dest = getIntent().getExtras().getString(DESTINATION);
		notificationID = getIntent().getExtras().getString(NOTIFICATION_DATA_ID);
		notificationTitle = getIntent().getExtras().getString(NOTIFICATION_DATA_TITLE);
		notificationType = getIntent().getExtras().getString(NOTIFICATION_DATA_TYPE);
		action = getIntent().getExtras().getString(NOTIFICATION_ACTION);
		url = getIntent().getExtras().getString(NOTIFICATION_URL);

		// Dependency injection fills endpointService.
		MainApplication.component().inject(this);

		DiagnosticLogger.log("Notification opened, payload: " + getIntent().getExtras().getString("pushnotificationpayload"));

		lastFetchedTimestamp = App.dataService().getLastFetchedTimestamp();
		if (lastFetchedTimestamp == 0){
			close.setVisibility(View.GONE);
		}

		// Starts the data load when online, or shows the offline message and the retry button.
		setupDisplay();

		DiagnosticLogger.initialize(this);
	}

	private void createReceiver() {
		// Handles both filtered actions in the same way and tells them apart only by the UPDATED
		// extra.
		loadMessageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				// A broadcast without UPDATED, such as one carrying only an error, reads as false
				// and shows the retry view.
				boolean updated = intent.getBooleanExtra("UPDATED", false);
				if (updated) {

					// if it has id its a deepgoto and we need to validate the entity associated to the notification
					if (notificationType != null && !notificationType.equalsIgnoreCase(ModelEnum.TOURNAMENT.toString())) {
						if (!Strings.isNullOrEmpty(notificationID)) {
							// fromString maps the type text to a ModelEnum whose class selects the
							// stored record. A null result means the referenced item was not found
							// after the refresh.
							ModelEnum type = ModelEnum.fromString(notificationType);
							Object model = App.dataService().fetchModelById(notificationID, type.getClazz());
							if (model == null) {
								showMissingOrExpiredMessage();
								return;
							}
						}
					}

					// A promotion id sent with the notification must also resolve to a stored
					// promotion, or the user sees the expired message and is sent home after a
					// delay.
					if (promotionId != null) {
						Promotion promotion = App.dataService().fetchPromotion(promotionId);
						if (promotion == null) {
							showMissingOrExpiredMessage();
							return;
						}
					}

					gotoDestinationScreen();

				} else {
					// else update failed and we need to show the error view
					showNetworkErrorRetryDialog();
				}
			}
		};

		// createReceiver builds the filter as well, so onResume never registers with a null
		// filter.
		intentFilter = new IntentFilter();
		intentFilter.addAction("DATALOAD_UPDATE");
		intentFilter.addAction("DATALOAD_ERROR");
	}

	/**
	 * Builds a batch of named remote calls, always the two configuration calls plus those for
	 * notificationType. For example, "trivia_game" with rewards enabled and a signed-in user gives
	 * school configuration, api configuration, trivia games and rewards transactions.
	 * notificationType must be non-null here, and the match against the enum names ignores case.
	 */
	private void doDataCall() {

		ArrayList<String> callsArray = new ArrayList<>();
		callsArray.add("school configuration");
		callsArray.add("api configuration");

		if (notificationType.equalsIgnoreCase(ModelEnum.ACT.name())) {
			callsArray.add("act detail");
		} else if (notificationType.equalsIgnoreCase(ModelEnum.EVENT.name())) {
			callsArray.add("game detail");
		} else if (notificationType.equalsIgnoreCase(ModelEnum.TEAM.name())) {
			callsArray.add("team detail");
		} else if (notificationType.equalsIgnoreCase(ModelEnum.PLAYER.name())) {
			callsArray.add("player detail");
		} else if (notificationType.equalsIgnoreCase(ModelEnum.PLACE.name())) {
			callsArray.add("place by id");
		} else if (notificationType.equalsIgnoreCase(ModelEnum.PROMOTION.name())) {
			callsArray.add("promo detail");
			callsArray.add("trivia games");
			// Rewards transactions are added only when the school has rewards enabled and the
			// account is signed in. The school read here is whatever the data service already
			// holds.
			if (EnabledFeaturesUtil.isRewardsEnabled(App.dataService().fetchSchool())
					&& AccountManager.getInstance(this).isAuthenticated()){
				callsArray.add("rewards transactions");
			}
		} else if (notificationType.equalsIgnoreCase(ModelEnum.DETAIL_GUIDE.name())) {
			callsArray.add("fan guide cards");
		} else if (notificationType.equalsIgnoreCase(ModelEnum.TRIVIA_GAME.name())){
			callsArray.add("trivia games");
			if (EnabledFeaturesUtil.isRewardsEnabled(App.dataService().fetchSchool())
                    && AccountManager.getInstance(this).isAuthenticated()){
                callsArray.add("rewards transactions");
            }
		} else if (notificationType.equalsIgnoreCase(ModelEnum.VIDEO.name())) {
			callsArray.add("on-demand videos");
		} else {
			// Unknown types still load both configurations, plus sponsors.
			Timber.e("Unknown type for push notification");
			callsArray.add("sponsors");
		}

		// Built with the application context, so the batch does not hold a reference to this
		// activity.
		AwsCallManager callManager = new AwsCallManager(MainApplication.getAppContext());

		for (int i = 0; i < callsArray.size(); i++) {
			// When a notification id exists, it is passed to every call in the batch, including
			// the configuration calls.
			if (Strings.isNullOrEmpty(notificationID)) {
				callManager.addCall(callsArray.get(i));
			} else {
				callManager.addCall(callsArray.get(i), notificationID);
			}
		}

		// On success the broadcast goes out first, so the receiver may begin navigating before the
		// analytics and push SDKs are initialised and before the splash images load. onFailure and
		// onUpdate are empty, so nothing is done here when a call fails.
		callManager.doCalls(new AwsCallManager.CallManagerCallback() {
			@Override
			public void onSuccess() {
				App.dataService().broadcastDataLoadSuccess("DATALOAD_UPDATE", true, null);
				ApiKeys keys = App.dataService().fetchApiKeys();
				if (keys != null) {
					// Each SDK starts only when its key is non-empty, so a missing key skips just
					// that SDK.
					if (keys.getFlurry()!= null && !Strings.isNullOrEmpty(keys.getFlurry().getAndroid())){
						MainApplication.initAnalytics(getApplicationContext(), keys.getFlurry().getAndroid());
					}

					if(!Strings.isNullOrEmpty(keys.getOneSignal())){
						MainApplication.initOneSignal(getApplicationContext(), keys.getOneSignal());
					}
				}
				setupImages();
			}

			@Override
			public void onFailure(String callName) {
			}

			@Override
			public void onUpdate(String message) {
			}
		});
	}

	/**
	 * Runs the same batch again.
	 */
	private void retry() {
		doDataCall();
	}

	@Override
	protected void onPause() {
		// Guards against pausing before the first onResume has created the receiver.
		if (loadMessageReceiver != null) {
			unregisterReceiver(loadMessageReceiver);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (loadMessageReceiver == null) {
			createReceiver();
		}
		registerReceiver(loadMessageReceiver, intentFilter);
		// Runs on every resume, so coming back to this screen logs the open again.
		RemoteLogger.logPushNotificationOpened(
				RemoteLogger.RemoteLogEvent.push_notification_opened,
				action,
				notificationID,
				notificationTitle,
				notificationType,
				url
		);
		super.onResume();
	}

	/**
	 * Chooses between the offline state, which shows the message and retry and hides the spinner,
	 * and the loading state, which starts the batch, shows the spinner and hides retry.
	 */
	private void setupDisplay() {
		if (!App.isConnected(this)) {
			logo.setImageResource(R.mipmap.logo);
			message.setText(R.string.no_internet_connection);

			// hide the spinner
			loadingSpinner.setVisibility(View.INVISIBLE);

			// show the retry button
			retry.setVisibility(View.VISIBLE);
		} else {
			doDataCall();
			message.setText(R.string.loading_app);

			// show the spinner
			loadingSpinner.setVisibility(View.VISIBLE);

			// hide the retry button
			retry.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * Loads the school's splash background and logo. A missing image hides its view, and a missing
	 * school leaves both views as they already are.
	 */
	private void setupImages() {
		School school = App.dataService().fetchSchool();
		if (school != null) {
			if (school.getSplashScreenBackgroundImage() != null) {
				PicassoUtil.LoadWithImageLoader(school.getSplashScreenBackgroundImage(), ImageLoadingStrategy.DEFAULT_STRATEGY, 0, null, backgroundImage);
				backgroundImage.setVisibility(View.VISIBLE);
			} else {
				backgroundImage.setVisibility(View.INVISIBLE);
			}

			if (school.getSplashScreenLogo() != null) {
				PicassoUtil.LoadWithImageLoader(school.getSplashScreenLogo(), ImageLoadingStrategy.CENTER_INSIDE, 0, null, logo);
				logo.setVisibility(View.VISIBLE);
			} else {
				logo.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Shows the expired-item text and, 2000 ms later, replaces this screen with home on the thread
	 * that called it.
	 */
	private void showMissingOrExpiredMessage() {
		message.setText(R.string.skedgov_notification_error);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				goHome();
			}
		}, 2000);
	}

	/**
	 * Only the message and the retry button change, so the spinner keeps its current visibility.
	 */
	private void showNetworkErrorRetryDialog() {
		message.setText(R.string.load_data_error_message);
		retry.setVisibility(View.VISIBLE);
	}

	@OnClick (R.id.close)
	public void closeOnClick(){
		goHome();
	}

	/**
	 * Refreshes the display state and reruns the data load.
	 */
	@OnClick (R.id.retry)
	public void retryClick(){
		setupDisplay();
		retry();
	}

	/**
	 * finish removes this screen, so back from home does not return here.
	 */
	private void goHome(){
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Picks a target class from notificationType and the stored entity, adds the extras that
	 * target needs, starts home, and then starts the target on top. For example, a player with
	 * season stats opens RosterDetailActivity with DETAIL_TYPE "PLAYER" and DETAIL_ID set to the
	 * notification id.
	 */
	private void gotoDestinationScreen() {

		// A trampoline action skips all type routing and hands the URL to the system with
		// ACTION_VIEW.
		if (action.equals("trampoline")) {
			Uri uriUrl = Uri.parse(url);
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			startActivity(launchBrowser);
			finish();
		} else {
			try {
				AppContext appContext = null;
				// The appContext sent with the notification, if any. The player, coach and place
				// branches may create or change it before it is wrapped into the destination
				// intent.
				if (getIntent().hasExtra("appContext")) {
					appContext = Parcels.unwrap(getIntent().getParcelableExtra("appContext"));
				}
				Class cls = null;
				Intent intent = null;
				OnDemandVideo video = null;
				// For promotions, a deep-link resource decides the screen. Otherwise a springboard
				// flag chooses sports bingo, an external browser or the internal web view. With no
				// springboard, the DESTINATION class is used.
				if (notificationType.equalsIgnoreCase(ModelEnum.PROMOTION.toString())) {
					Promotion promotion = App.dataService().fetchPromotion(notificationID);
					if (promotion != null && promotion.getDeepLinkResource() != null) {
						cls = DeepLinkUtil.getDestinationClassForNotification(this, promotion.getDeepLinkResource());
					} else {
						if (promotion.getSpringboardToUrl() != null && promotion.getSpringboardToUrl()) {
							if(promotion.getSportsBingoUrl() != null && promotion.getSportsBingoUrl()) {
								openInternalWebView = promotion.getUrl();
								sportsBingoTitle = promotion.getName();
								sportsBingo = true;
							} else if (promotion.getUrlToExternalBrowser() != null && promotion.getUrlToExternalBrowser()) {
								openExternalWebView = promotion.getUrl();
							} else {
								openInternalWebView = promotion.getUrl();
							}
						} else {
							cls = Class.forName(dest);
						}
					}
				} else if (notificationType.equalsIgnoreCase(ModelEnum.DETAIL_GUIDE.toString())) {
					// Detail guides follow the same pattern, with the deep-link class first, then
					// the springboard URL or the DESTINATION class.
					DetailGuide detailGuide = App.dataService().fetchFanGuideById(notificationID);
					if(detailGuide != null && detailGuide.getDeepLinkResource() != null){
						cls = DeepLinkUtil.getDestinationClassForNotification(this, detailGuide.getDeepLinkResource());
					}
					if (detailGuide != null && detailGuide.getSpringboardToUrl() != null && detailGuide.getSpringboardToUrl()){
						if (detailGuide.getUrlToExternalBrowser() != null && detailGuide.getUrlToExternalBrowser()){
							openExternalWebView = detailGuide.getUrl();
						} else {
							openInternalWebView = detailGuide.getUrl();
						}
					} else {
						cls = Class.forName(dest);
					}
				} else if (notificationType.equalsIgnoreCase(ModelEnum.INVENTORY.toString())) {
					// An inventory item with a deep link goes to its linked screen. Otherwise the
					// DESTINATION class is used.
					Inventory inventory = App.dataService().fetchInventory(notificationID);
					if (inventory != null && inventory.getDeepLinkResource() != null) {
						cls = DeepLinkUtil.getDestinationClassForNotification(this, inventory.getDeepLinkResource());
					} else {
						cls = Class.forName(dest);
					}
				} else if (notificationType.equalsIgnoreCase(ModelEnum.PLAYER.toString())) {
					// A player with season stats or a summary opens the detail screen. A player
					// without either opens the team screen for their team. An unknown player goes
					// home.
					Player player = App.dataService().fetchPlayer(notificationID);
					if (player != null && ((player.getSeasonStatMap() != null && player.getSeasonStatMap().size() > 0)
							|| !Strings.isNullOrEmpty(player.getFormattedSummary()))) {
						cls = RosterDetailActivity.class;
					} else {
						if (player != null) {
							cls = TeamActivity.class;
							if (appContext == null) {
								appContext = new AppContext();
							}
							appContext.setViewType(ViewType.TEAM);
							appContext.setId(player.getTeamId());
							// Switching the type to TEAM changes every later type comparison in
							// this method for this notification.
							notificationType = ModelEnum.TEAM.toString();
						} else {
							cls = HomeActivity.class;
						}
					}
				} else if (notificationType.equalsIgnoreCase(ModelEnum.COACH.toString())) {
					// Coaches follow the player rule, using a non-empty formatted description as
					// the test for the detail screen.
					Coach coach = App.dataService().fetchCoach(notificationID);
					if (coach != null && !Strings.isNullOrEmpty(coach.getFormattedDescription())) {
						cls = RosterDetailActivity.class;
					} else {
						if (coach != null) {
							cls = TeamActivity.class;
							if (appContext == null) {
								appContext = new AppContext();
							}
							appContext.setViewType(ViewType.TEAM);
							appContext.setId(coach.getTeamId());
							notificationType = ModelEnum.TEAM.toString();
						} else {
							cls = HomeActivity.class;
						}
					}
				} else if (notificationType.equalsIgnoreCase(ModelEnum.PLACE.toString())) {
					// A place with a deep link uses it. Otherwise the subtype from the appContext
					// decides: a subtype with content, or no subtype when the place exists, opens
					// PushNotificationActivity. Every other case goes home.
					Place place = App.dataService().fetchPlace(notificationID);
					if (place != null && place.getDeepLinkResource() != null) {
						cls = DeepLinkUtil.getDestinationClassForNotification(this, place.getDeepLinkResource());
					} else {
						PlaceSubTypeEnum placeSubType = appContext != null ? appContext.getPlaceSubTypeEnum() : null;
						if (placeSubType != null && placeSubType.hasContent()) {
							cls = PushNotificationActivity.class;
						} else if(placeSubType == null && place != null){
							cls = PushNotificationActivity.class;
							// Copies the place's own subtype into the appContext, but only when an
							// appContext came with the notification.
							if (appContext != null && !Strings.isNullOrEmpty(place.getSubType())){
								appContext.setPlaceSubTypeEnum(PlaceSubTypeEnum.fromString(place.getSubType()));
							}
						}
						else {
							cls = HomeActivity.class;
						}
					}
				} else if(notificationType.equalsIgnoreCase(ModelEnum.TOURNAMENT.toString())){
					// Tournament, trivia and rewards notifications open fixed screens with no
					// entity lookup.
					cls = BracketActivity.class;
				} else if (notificationType.equalsIgnoreCase(ModelEnum.TRIVIA_GAME.toString())) {
					cls = TriviaActivity.class;
				} else if (notificationType.equalsIgnoreCase(ModelEnum.REWARDS_CONFIGURATION.toString())) {
					cls = RewardsHomeActivity.class;
				} else {
					if (notificationType.equalsIgnoreCase(ModelEnum.VIDEO.toString())) {
						// The video's source type chooses the player screen. A missing video
						// returns before any activity starts, leaving only the delayed trip home.
						video = App.dataService().fetchOnDemandVideosById(notificationID);
						if (video == null) {
							showMissingOrExpiredMessage();
							return;
						}
						if (video.getSourceType().equalsIgnoreCase("YOUTUBE")) {
							cls = YouTubeActivity.class;

						} else if (video.getSourceType().equalsIgnoreCase("STREAMING")) {
							cls = VideoActivity.class;
						} else if (video.getSourceType().equalsIgnoreCase("BROWSER")) {
							cls = InternalWebView.class;
						}
					} else {
						// Any remaining type loads the DESTINATION class by name. If no such class
						// exists, the catch below sends the user home.
						cls = Class.forName(dest);
					}
				}

				// When a springboard URL is set, no intent is built, so the URL opens over home
				// further down.
				if (!Strings.isNullOrEmpty(openExternalWebView) || !Strings.isNullOrEmpty(openInternalWebView)){
					// skip creating intent
				} else {
					if (cls != null) {
						intent = new Intent(LoadingActivity.this, cls);
						// The appContext is wrapped even when it is null.
						intent.putExtra("appContext", Parcels.wrap(appContext));
					}
				}

				// Adds target-specific extras. The trivia quiz id and the rewards active tab come
				// from the promotion's deep-link resource when the notification was a promotion.
				if (cls == TriviaActivity.class) {
					if (notificationType.equalsIgnoreCase(ModelEnum.PROMOTION.toString())) {
						Promotion promotion = App.dataService().fetchPromotion(promotionId);
						intent.putExtra(
								TriviaActivity.TRIVIA_QUIZ_ID,
								promotion.getDeepLinkResource().getId()
						);
					} else {
						intent.putExtra(TriviaActivity.TRIVIA_QUIZ_ID, notificationID);
					}
				} else if (cls == RewardsHomeActivity.class) {
					if (notificationType.equalsIgnoreCase(ModelEnum.REWARDS_CONFIGURATION.toString())){
						intent.putExtra("history", notificationID);
					} else if (notificationType.equalsIgnoreCase(ModelEnum.PROMOTION.toString())) {
						Promotion promotion = App.dataService().fetchPromotion(promotionId);
						intent.putExtra("active_tab", promotion.getDeepLinkResource().getId());
					}
				} else if (cls == RosterDetailActivity.class) {
					intent.putExtra(RosterDetailActivity.DETAIL_TYPE, notificationType);
					intent.putExtra(RosterDetailActivity.DETAIL_ID, notificationID);
				}

				// Video extras prefer the formatted description and fall back to the unformatted
				// one when the formatted text is null or empty.
				if (notificationType.equalsIgnoreCase(ModelEnum.VIDEO.toString())) {
					if (video.getSourceType().equalsIgnoreCase("YOUTUBE")) {
						String videoId = YouTubeUtil.getVideoId(video.getUrl());
						if (Strings.isNullOrEmpty(video.getFormattedDescription())) {
							YouTubeActivity.fillLaunchIntent(intent, videoId, video.getTitle(), video.getSubtitle(), video.getSponsorImage(), video.getSponsorExternalUrl(), video.getUnformattedDescription());
						} else {
							YouTubeActivity.fillLaunchIntent(intent, videoId, video.getTitle(), video.getSubtitle(), video.getSponsorImage(), video.getSponsorExternalUrl(), video.getFormattedDescription());
						}
					} else if (video.getSourceType().equalsIgnoreCase("STREAMING")) {
						if (Strings.isNullOrEmpty(video.getFormattedDescription())) {
							VideoActivity.fillIntent(intent, video.getUrl(), video.getTitle(), video.getSubtitle(), video.getSponsorImage(), video.getSponsorExternalUrl(), video.getUnformattedDescription());
						} else {
							VideoActivity.fillIntent(intent, video.getUrl(), video.getTitle(), video.getSubtitle(), video.getSponsorImage(), video.getSponsorExternalUrl(), video.getFormattedDescription());
						}
					}
				}

				// A null or home target still starts home, then any springboard URL opens on top
				// of it. Other targets always get home started first, so back from the target
				// lands on home.
				if (cls == null || cls == HomeActivity.class) {

					Intent homeIntent = new Intent(this, HomeActivity.class);
					startActivity(homeIntent);

					if (!Strings.isNullOrEmpty(openInternalWebView)) {
						if(sportsBingo){
							Intent webIntent = new Intent(LoadingActivity.this, SportsBingoActivity.class);
							webIntent.putExtra("url", openInternalWebView);
							webIntent.putExtra("title", sportsBingoTitle);
							startActivity(webIntent);
						} else {
							UiUtil.openInternalWebview(this, openInternalWebView);
						}
					} else if (!Strings.isNullOrEmpty(openExternalWebView)) {
						UiUtil.openExternalLink(this, openExternalWebView);
					}
				} else {
					// home goes underneath the destination screen
					Intent homeIntent = new Intent(this, HomeActivity.class);
					startActivity(homeIntent);
				}

				// BROWSER videos open their URL in the internal web view rather than through an
				// intent.
				if (notificationType.equalsIgnoreCase(ModelEnum.VIDEO.toString())) {
					if (video.getSourceType().equalsIgnoreCase("BROWSER")) {
						UiUtil.openInternalWebview(this, video.getUrl());
					} else {
						startActivity(intent);
					}
				} else {
					if (intent != null) {
						startActivity(intent);
					}
				}

				// The loading screen closes after routing, so it never stays in the back stack.
				finish();
			} catch (ClassNotFoundException classEx) {
				Timber.d("Missing class " + dest + " Defaulting to home screen");
				goHome();
			}
		}
	}
}

/*
 * Shows the home screen's events as a horizontal list that settles on one card at a time, and
 * reloads them in the background when the fragment resumes or an update broadcast arrives.
 * onCreateView builds the adapter, layout manager, snap helper, intent filter and receivers.
 * onResume registers the update receiver, the location receiver and the Firestore stats listeners,
 * and onPause removes those same registrations, so the two methods must stay paired. updateAdapter
 * fetches events off the UI thread, passes them to the adapter and scrolls to the adapter's home
 * index. The updating counter keeps location broadcasts from redrawing while a reload is pending.
 */
package com.ixmerex.fan.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.adapter.HomeScreenEventsAdapter;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.BackgroundLocationUtil;
import com.ixmerex.fan.app.utils.NoLongerSupportedUtils;
import com.ixmerex.fan.app.widget.Updateable;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.ixmerex.fan.service.firestore.FirestoreService;

import java.util.List;

public class HomeEventFragment extends BaseFragment implements Updateable, SubFragment
{
	/**
	 * Action name built from the class name; a broadcast with it makes the update receiver reload
	 * the list.
	 */
	public static final String UPDATE = HomeEventFragment.class.getName() + ".intent.UPDATE";

	@BindView(R.id.events_list) RecyclerView eventsList;
	@BindView(R.id.events_list_progress_bar) ProgressBar eventsListProgressBar;

	/**
	 * Created in onCreateView, which is why onPause and onResume check it for null before touching
	 * the update receiver.
	 */
	private HomeScreenEventsAdapter eventAdapter;

	private List<Event> upcomingEvents;

	private BroadcastReceiver updateReceiver;

	private PagerSnapHelper helper;

	private IntentFilter filter;

	private LinearLayoutManager layoutManager;

	private FirestoreService firestoreService;

	private boolean shownNotSupportedDialog = false;

	private BroadcastReceiver locationUpdateReceiver;
	/**
	 * The background fetches queued or running, counted on the UI thread, so location broadcasts
	 * don't redraw cards from a list that is being replaced.
	 */
	private int updating = 0;

	/**
	 * The event ids the stats listeners were registered for, so that onPause removes those same ones.
	 */
	private List<String> registeredEventIds;

	public HomeEventFragment() {
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.events_list_page;
	}

	@Override
	protected void onCreateView(View view, Bundle savedInstanceState) {
		super.onCreateView(view, savedInstanceState);
		eventAdapter = new HomeScreenEventsAdapter(getBaseActivity(), RemoteLogger.Screen.home, true, eventsList, this);

		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		eventsList.setLayoutManager(layoutManager);

		eventsList.setAdapter(eventAdapter);

		// Makes a swipe stop on a single card instead of scrolling freely.
		helper = new PagerSnapHelper();
		helper.attachToRecyclerView(eventsList);

		// Used by the update receiver: STATS_UPDATED only refreshes stats on the cards, and UPDATE
		// or UPDATED reloads the whole list.
		filter = new IntentFilter();
		filter.addAction(UPDATE);
		filter.addAction("UPDATED");
		filter.addAction("STATS_UPDATED");

		firestoreService = new FirestoreService(getActivity());

		locationUpdateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A redraw happens only when no fetch is queued or running and there are cards;
				// with updating at 1, a location broadcast is ignored because the list is about to
				// be replaced.
				if (updating == 0 && eventAdapter != null && eventAdapter.getItemCount() > 0) {
					eventAdapter.notifyDataSetChanged();
				}
			}
		};

		// When the app is marked no longer supported, the short message is shown once the stored
		// launch count reaches 20, and the count is reset to 0 so it starts again.
		if (NoLongerSupportedUtils.isNoLongerSupported(getActivity()) && !shownNotSupportedDialog) {
			int count = NoLongerSupportedUtils.getNotSupportedLaunchCount(getActivity());

			if (count == 20) {
				NoLongerSupportedUtils.setNotSupportedLaunchCount(getActivity(), 0);

				Toast.makeText(getActivity(), R.string.app_not_supported_message_short, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (eventAdapter != null) {
			// getUpdateReceiver returns the cached instance, so this unregisters the exact object
			// that onResume registered.
			getActivity().unregisterReceiver(getUpdateReceiver());
		}
		removeFirestoreRegistrations();

		// Registered on every onResume, so it must be unregistered on every onPause.
		getActivity().unregisterReceiver(locationUpdateReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (eventAdapter != null) {
			getActivity().registerReceiver(getUpdateReceiver(), filter);
			// Reloads on each resume so the list picks up changes made while the fragment was
			// paused.
			updateAdapter();
		}
		registerForFirestore();

		getAppContext().getViewType().doAccessibilityAnnouncement(getActivity(), getAppContext());

		// A separate local filter for the location action; the field filter keeps only the update
		// actions.
		IntentFilter filter = new IntentFilter();
		filter.addAction("location_updated");

		getActivity().registerReceiver(locationUpdateReceiver, filter);
	}

	@Override
	public BroadcastReceiver getUpdateReceiver() {
		// Created once and cached, so the register and unregister calls pass the same receiver
		// object.
		if (updateReceiver == null) {
			updateReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Intents reach this receiver only by matching the filter, so they always
					// carry an action.
					if (intent.getAction().equalsIgnoreCase("STATS_UPDATED")) {
						eventAdapter.updateForStats();
					}
					else {
						updateAdapter();
					}
				}
			};
		}
		return updateReceiver;
	}

	public void updateAdapter() {
		new AsyncTask<Void, Void, Void>() {
			// Each fetch fills its own list, so a later fetch on the worker thread never touches
			// the list this one hands to the adapter on the UI thread.
			List<Event> upcomingEvents;

			@Override
			protected void onPreExecute() {
				updating++;
			}

			@Override
			protected Void doInBackground(Void... voids) {
				upcomingEvents = App.dataService().fetchHomeScreenEvents();

				// With no home screen events, the upcoming events are shown instead.
				if (upcomingEvents.size() == 0) {
					upcomingEvents = App.dataService().fetchUpcomingHomeScreenEvents();
				}
				else {
					long todayAtMidnight = ModelUtil.todayAtMidnightEpoch();

					Event lastEvent = upcomingEvents.get(upcomingEvents.size() - 1);

					// The upcoming events are appended only when the last event both started and
					// ended before today's midnight; for example, a game that started and ended
					// yesterday adds them, but one ending tonight does not.
					if (lastEvent.getEpoch() < todayAtMidnight && lastEvent.getEndEpoch() < todayAtMidnight) {
						upcomingEvents.addAll(App.dataService().fetchUpcomingHomeScreenEvents());
					}
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				eventAdapter.updateEventAdapter(upcomingEvents);
				eventsListProgressBar.setVisibility(View.GONE);
				eventsList.setVisibility(View.VISIBLE);
				if (getActivity() != null) {
					// The scroll offset is a third of the card height, in dp; for a card height of
					// 300 this gives 100 dp, converted to pixels. The null check covers the
					// fragment being detached while the fetch ran.
					int offset = getActivity().getResources().getInteger(R.integer.event_card_height) / 3;

					layoutManager.scrollToPositionWithOffset(eventAdapter.getHomeIndex(),
							UiUtil.dpToPx(offset, getActivity()));
				}

				// Runs after each completed load, not only the first.
				BackgroundLocationUtil.showBackgroundLocationDialog(getActivity(), null);

				// Decremented last, so location broadcasts stay ignored until the adapter holds
				// the new list.
				updating--;
			}
		}.execute();
	}

	private void registerForFirestore() {
		App.dataService().fetchSchool();
		// The stats listeners are keyed by the adapter's current event ids; unregistering in
		// onPause uses the same ids, even if the list has reloaded since.
		registeredEventIds = eventAdapter.getUpdateableEventsId();
		firestoreService.registerForFirestoreStats(registeredEventIds);
	}

	private void removeFirestoreRegistrations() {
		firestoreService.unregisterForFirestoreStats(registeredEventIds);
	}

	private void updateEligibleGamesFromServer() {
		AwsCallManager manager = new AwsCallManager(MainApplication.getAppContext());

		List<String> eventIds = eventAdapter.getUpdateableEventsId();

		for (String eventId : eventIds) {
			manager.addCall("game detail", eventId);
		}

		manager.doCalls(new AwsCallManager.CallManagerCallback() {
			@Override
			public void onFailure(String failureMessage) {

			}

			@Override
			public void onSuccess() {
				eventAdapter.notifyDataSetChanged();
			}

			@Override
			public void onUpdate(String updateMessage) {

			}
		});
	}
}

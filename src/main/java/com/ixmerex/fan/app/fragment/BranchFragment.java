/*
 * Shows a page built from the AppContext's view type: a banner image, a horizontal row of cards
 * and an optional detail fragment in a frame. onCreateView sets up the card list and adapter,
 * reports visible cards when the host supports it, and calls the view type's getDataCallManager
 * with this fragment as callback. onResume adds the detail fragment once, refreshes cards and
 * image, and logs the page view. Completion callbacks and the update receiver hide the progress
 * bar and reload cards. For HOME that means the full home card list plus a broadcast to the home
 * events fragment; other view types use their own adapter update.
 */
package com.ixmerex.fan.app.fragment;

import io.reactivex.functions.Function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.activity.CardVisibilityConsumingContext;
import com.ixmerex.fan.app.adapter.AttachmentImageSource;
import com.ixmerex.fan.app.adapter.CardAdapter;
import com.ixmerex.fan.app.listener.VisibilityScrollListener;
import com.ixmerex.fan.app.model.Card;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.service.ContextEngine;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.google.common.base.Strings;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BranchFragment extends UpdateableFragment implements TopLevelFragment, AwsCallback, AwsCallManager.CallManagerCallback {
    @BindView(R.id.detailFragment_frame)
    FrameLayout detailFrame;
    @BindView(R.id.cards)
    RecyclerView bottomContentList;
    @BindView(R.id.content_image)
    ImageView contentImage;
    /**
     * Optional in the layout, which is why every callback checks it for null.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Filled in onResume; once a view type supplies one, it stays set and the child transaction is
     * not repeated.
     */
    private BaseFragment detailFrag;
    /**
     * Created in onCreateView by the view type; the non-HOME paths check it for null.
     */
    protected CardAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_branch;
    }

    /**
     * Looks up a stored attachment for the context's model when id and class name are both set. It
     * then loads the banner with that attachment as first source, the view type's image as second,
     * plus the view type's placeholder. Nothing loads when the view type gives no main image
     * source, and a class name that cannot be resolved returns without loading.
     */
    private void loadMainImage(ViewType viewType) {
        try {
            BaseActivity context = getBaseActivity();
            AppContext appContext = getAppContext();
            Attachment modelAttachment = null;
            if(appContext != null && appContext.getId() != null && appContext.getClassForId() != null) {
                // asSubclass throws ClassCastException, which is not caught here, if the named
                // class is not a RealmObject.
                Class modelClassForId = Class.forName(appContext.getClassForId()).asSubclass(RealmObject.class);

                modelAttachment = App.dataService().fetchImageForModel(appContext.getId(), modelClassForId);
            }

            if (viewType.getMainImageSource(context, appContext) != null) {
                ImageUriLoaderFactory.configure()
                        .source(new AttachmentImageSource(modelAttachment))
                        .source(viewType.getMainImageSource(context, appContext))
                        .placeholder(viewType.getBannerPlaceholder(context, appContext))
                        .load(contentImage);
            }
        } catch (ClassNotFoundException e) { }
    }

    @Override
    public BroadcastReceiver getUpdateReceiver() {
        // Created on first request and kept in the inherited field, so later calls return the same
        // receiver.
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts without the extra, or with it false, change nothing.
                    boolean isUpdate = intent.getBooleanExtra("UPDATED", false);

                    if (isUpdate) {
                        final ViewType viewType = getAppContext().getViewType();

                        loadMainImage(viewType);
                        // HOME rebuilds its full card list synchronously here, unlike onSuccess(),
                        // which builds it on a background task.
                        if (ViewType.HOME.equals(viewType)) {
                            //reload home cards if an update is broadcast
                            adapter.updateAdapter(ContextEngine.getAllHomeCards(getBaseActivity()));
                            //sends an update broadcast for the home events
                            getActivity().sendBroadcast(new Intent(HomeEventFragment.UPDATE));
                        } else {
                            if (adapter != null) {
                                getAppContext().getViewType().updateCardAdapter(getBaseActivity(), getAppContext(), adapter);
                            }
                        }
                    }
                }
            };
        }

        return updateReceiver;
    }

    @Override
    protected void onCreateView(View rootView, Bundle savedInstanceState) {
        super.onCreateView(rootView, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Cards scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        bottomContentList.setLayoutManager(layoutManager);
        // Tells RecyclerView that content changes don't alter the list's own size, letting it skip
        // relayout for them.
        bottomContentList.setHasFixedSize(true);

        Arena arena = App.dataService().fetchDefaultArena();

        // The third argument is true when no default arena is stored.
        adapter = getAppContext().getViewType().getCardAdapter(getBaseActivity(), getAppContext(), arena == null);
        bottomContentList.setAdapter(adapter);

        // report the visible cards to the context's visibility consumer
        if (getContext() instanceof CardVisibilityConsumingContext) {
            CardVisibilityConsumingContext cardVisibilityConsumingContext = (CardVisibilityConsumingContext) getContext();
            VisibilityScrollListener visibilityScrollListener = new VisibilityScrollListener(bottomContentList);
            bottomContentList.addOnScrollListener(visibilityScrollListener);

            // Each emitted set of visible adapter positions is mapped to the cards at those
            // positions, in the set's iteration order, then passed to the host's consumer.
            visibilityScrollListener.getVisibleAdapterPositionsSubject().map(new Function<Set<Integer>, Iterable<Card>>() {
                @Override
                public Iterable<Card> apply(Set<Integer> positions) {
                    List<Card> cardList = new ArrayList<>(positions.size());
                    for (Integer position : positions) {
                        cardList.add(adapter.getCardAt(position));
                    }
                    return cardList;
                }
            }).subscribe(cardVisibilityConsumingContext.getCardVisibilityConsumer());
        }

        // Runs after the adapter is set, because the adapter's current item count is passed along
        // with this fragment as callback.
        getAppContext().getViewType().getDataCallManager(getActivity(), this, progressBar, adapter.getItemCount(), getAppContext());
    }

    /**
     * Intermediate progress messages change nothing on screen.
     */
    @Override
    public void onUpdate(String msg) {

    }

    /**
     * Like onFailure(String), this only hides the progress bar; the cards keep their current
     * contents.
     */
    @Override
    public void onFailure(String title, String msg) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the view type returns null, the frame keeps its layout visibility and the next
        // resume asks again.
        if (detailFrag == null) {
            detailFrag = getAppContext().getViewType().getBranchDetailFragment(getBaseActivity(), getAppContext());

            if (detailFrag != null) {
                detailFrame.setVisibility(View.VISIBLE);

                getChildFragmentManager().beginTransaction()
                        .replace(R.id.detailFragment_frame, detailFrag)
                        .commit();
            }
        }

        if(this.adapter != null) {
            getAppContext().getViewType().updateCardAdapter(getBaseActivity(), getAppContext(), this.adapter);
        }

        loadMainImage(getAppContext().getViewType());

        RemoteLogger.logGeneralPageView();
        getAppContext().getViewType().doAccessibilityAnnouncement(getActivity(), getAppContext());
    }

    @Override
    public void onSuccess(AwsResponse response) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // A failed response, or one that arrives after the fragment left its activity, still
        // hides the progress bar but leaves the cards unchanged.
        if(response.isSuccess() && getActivity() != null) {
            final ViewType viewType = getAppContext().getViewType();

            // HOME reloads the whole home card list on the main thread and notifies the home
            // events fragment; other view types update the adapter in place and redraw it.
            if (ViewType.HOME.equals(viewType) ) {
                //reload home cards
                adapter.updateAdapter(ContextEngine.getAllHomeCards(getBaseActivity()));
                //sends an update broadcast for the home events
                getActivity().sendBroadcast(new Intent(HomeEventFragment.UPDATE));
            } else {
                if (adapter != null) {
                    getAppContext().getViewType().updateCardAdapter(getBaseActivity(), getAppContext(), adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    protected void setupPage(BaseFragment baseFragment) {
        // Runs the base setup first, which may clear the title, then sets it. For HOME that is the
        // school's nav bar name, an empty title when that name is empty, or the context title when
        // no school is stored; other view types get the context title.
        super.setupPage(baseFragment);

        if (getAppContext() != null && getAppContext().getViewType() != null
                && getAppContext().getViewType() == ViewType.HOME) {

            School school = App.dataService().fetchSchool();

            if (school == null) {
                setTitle(getAppContext().getTitle());
            } else {
                if (Strings.isNullOrEmpty(school.getAppNavBarName())) {
                    setTitle("");
                } else {
                    setTitle(school.getAppNavBarName());
                }
            }
        } else {
            setTitle(getAppContext().getTitle());
        }
    }

    /**
     * Builds the home card list on a background thread and hands it to the adapter on the main
     * thread when done.
     */
    public void updateHomeCards(){
        new AsyncTask<Void, Void, Void>() {
            List<Card> homeCards;

            @Override
            protected Void doInBackground(Void... params) {
                homeCards = ContextEngine.getAllHomeCards(getBaseActivity());

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                adapter.updateAdapter(homeCards);
            }
        }.execute();
    }

    @Override
    public void onFailure(String msg) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike onSuccess(AwsResponse), there is no response to check. HOME cards load
     * asynchronously, and an UPDATED broadcast is sent at the end.
     */
    @Override
    public void onSuccess() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // The activity may be gone by the time the callback fires; the cards are then left as
        // they are.
        if (getActivity() == null) {
            return;
        }

        final ViewType viewType = getAppContext().getViewType();

        if (ViewType.HOME.equals(viewType)) {
            //reload home cards
            updateHomeCards();
            //sends an update broadcast for the home events
            getActivity().sendBroadcast(new Intent(HomeEventFragment.UPDATE));
        } else {
            if (adapter != null) {
                getAppContext().getViewType().updateCardAdapter(getBaseActivity(), getAppContext(), adapter);
                adapter.notifyDataSetChanged();
            }
        }


        // Update receivers read this extra; without it their check defaults to false and the
        // broadcast changes nothing.
        Intent updatedIntent = new Intent("UPDATED");
        updatedIntent.putExtra("UPDATED", true);

        if (getActivity() != null) {
            getActivity().sendBroadcast(updatedIntent);
        }
    }

}

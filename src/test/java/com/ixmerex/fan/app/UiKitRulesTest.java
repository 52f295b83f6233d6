package com.ixmerex.fan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmerex.fan.app.activity.BracketActivity;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.MapActivity;
import com.ixmerex.fan.app.adapter.CardAdapter;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.realm.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;


/** The UI kit's rules: where a tapped card goes, the period rows of a game not yet played. */
@RunWith(RobolectricTestRunner.class)
public class UiKitRulesTest {

    /** Binds the adapter's row at position as the list would and returns it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the card with this title in the card list; the intent it starts. */
    private static Intent tap(RecyclerView cards, String title) {
        CardAdapter<?> adapter = (CardAdapter<?>) cards.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (title.equals(adapter.getCardAt(i).getTitle())) {
                assertEquals(adapter.getCardAt(i).getViewType().getId(), adapter.getItemViewType(i));
                row(cards, i).performClick();
                return TestApp.nextStarted();
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** The home cards of the kinds MainActivity does not show open their own screens (the rest: the jobs tests). */
    @Test
    public void aTappedCardOpensTheScreenOfItsViewType() {
        assertTrue(TestApp.load());
        HomeActivity home = TestApp.start(new Intent(TestApp.context(), HomeActivity.class));
        while (TestApp.nextStarted() != null) {
            // what the start itself asked for
        }
        RecyclerView cards = home.findViewById(R.id.cards);
        assertEquals(MapActivity.class.getName(), tap(cards, "Map").getComponent().getClassName());
        assertEquals(BracketActivity.class.getName(), tap(cards, "Bracket").getComponent().getClassName());
    }

    private static EventDetailActivity detail(String gameId) {
        return TestApp.start(new Intent(TestApp.context(), EventDetailActivity.class)
                .putExtra("appContext", Parcels.wrap(new AppContext(ViewType.GAME, gameId, Game.class.getName()))));
    }

    @Test
    public void aGameNotYetPlayedHasNoPeriodRows() {
        assertTrue(TestApp.load());
        // A game not yet played has no period rows: the periods are hidden, the box score keeps only its header.
        EventDetailActivity later = detail("g-soft-today");
        assertEquals(View.GONE, later.findViewById(R.id.periods_container).getVisibility());
        assertEquals(0, ((RecyclerView) later.findViewById(R.id.line_score)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) later.findViewById(R.id.box_score)).getAdapter().getItemCount());
    }
}

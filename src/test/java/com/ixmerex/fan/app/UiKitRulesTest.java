package com.ixmerex.fan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cueaudio.live.CUEActivity;
import com.ixmerex.fan.app.activity.BracketActivity;
import com.ixmerex.fan.app.activity.EventDetailActivity;
import com.ixmerex.fan.app.activity.HomeActivity;
import com.ixmerex.fan.app.activity.MapActivity;
import com.ixmerex.fan.app.activity.trivia.TriviaActivity;
import com.ixmerex.fan.app.adapter.CardAdapter;
import com.ixmerex.fan.app.adapter.MapMarkerFilterAdapter;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.model.AppContext;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The UI kit's rules: where a tapped card goes, the score and period rows, the map's marker filter. */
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

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.append(((TextView) view).getText()).append(' ');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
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
        Intent cue = tap(cards, "Light Show");
        assertEquals(CUEActivity.class.getName(), cue.getComponent().getClassName());
        assertEquals("sample-cue-key", cue.getStringExtra("arg:api_key"));
        Intent trivia = tap(cards, "Quick Quiz");
        assertEquals(TriviaActivity.class.getName(), trivia.getComponent().getClassName());
        assertEquals("trivia-quick", trivia.getStringExtra(TriviaActivity.TRIVIA_QUIZ_ID));
    }

    private static EventDetailActivity detail(String gameId) {
        return TestApp.start(new Intent(TestApp.context(), EventDetailActivity.class)
                .putExtra("appContext", Parcels.wrap(new AppContext(ViewType.GAME, gameId, Game.class.getName()))));
    }

    @Test
    public void scoreAndPeriodRowsOfAGame() {
        assertTrue(TestApp.load());
        EventDetailActivity live = detail("g-vb-live");
        RecyclerView line = live.findViewById(R.id.line_score);
        assertEquals(4, line.getAdapter().getItemCount());
        assertEquals("4 ", texts(row(line, 3)));
        // The box score: a header row, then one row per period with its name and the home and away scores.
        RecyclerView box = live.findViewById(R.id.box_score);
        assertEquals(5, box.getAdapter().getItemCount());
        assertEquals("1 25 21 ", texts(row(box, 1)));
        assertEquals("4 12 10 ", texts(row(box, 4)));

        // A game not yet played has no period rows: the periods are hidden, the box score keeps only its header.
        EventDetailActivity later = detail("g-soft-today");
        assertEquals(View.GONE, later.findViewById(R.id.periods_container).getVisibility());
        assertEquals(0, ((RecyclerView) later.findViewById(R.id.line_score)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) later.findViewById(R.id.box_score)).getAdapter().getItemCount());
    }

    /** The filter rows as the map builds them; hiding and showing the markers themselves: the map's jobs test. */
    @Test
    public void markerFilterRowFollowsItsKindsFlag() {
        List<PlaceSubTypeEnum> told = new ArrayList<>();
        RecyclerView list = new RecyclerView(TestApp.context());
        list.setLayoutManager(new LinearLayoutManager(TestApp.context()));
        list.setAdapter(new MapMarkerFilterAdapter(new ArrayList<>(Arrays.asList(PlaceSubTypeEnum.CONCESSIONS,
                PlaceSubTypeEnum.FIRST_AID)), told::add));
        try {
            View firstAid = row(list, 1);
            assertEquals("First Aid ", texts(firstAid));
            assertTrue(((CheckBox) firstAid.findViewById(R.id.filter_checkbox)).isChecked());
            firstAid.performClick();
            assertEquals(Arrays.asList(PlaceSubTypeEnum.FIRST_AID), told);
            assertFalse(PlaceSubTypeEnum.FIRST_AID.isVisibleOnMap());
            assertTrue(PlaceSubTypeEnum.CONCESSIONS.isVisibleOnMap());
            assertFalse(((CheckBox) row(list, 1).findViewById(R.id.filter_checkbox)).isChecked());
            row(list, 1).performClick();
            assertTrue(PlaceSubTypeEnum.FIRST_AID.isVisibleOnMap());
        } finally {
            PlaceSubTypeEnum.FIRST_AID.setVisibleOnMap(true);
        }
    }
}

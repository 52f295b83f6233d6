/*
 * Shows one roster profile: onCreate reads the type and id extras, fetches a coach or a player
 * from the data service and fills one shared layout. showPlayer and showCoach write through
 * setText, which hides any field whose text is null or empty. They also write through showHtml,
 * which loads a formatted summary into a WebView or hides it. A player that is not found leaves
 * the layout untouched. A coach always hides the headshot, number and hometown first, even when
 * the coach is not found.
 */
package com.ixmerex.fan.app.activity.team;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.widget.StyledWebViewClient;
import com.ixmerex.fan.model.realm.Attachment;
import com.ixmerex.fan.model.realm.Coach;
import com.ixmerex.fan.model.realm.Player;
import com.ixmerex.fan.model.realm.SeasonStat;
import com.google.common.base.Strings;

/**
 * A player's or coach's profile: "detail_type" is "player" or "coach", "detail_id" the model id.
 */
public class RosterDetailActivity extends BaseActivity {

    public static final String DETAIL_TYPE = "detail_type";
    public static final String DETAIL_ID = "detail_id";
    /**
     * The type is compared ignoring case, so "Coach" also selects a coach; any other value, or
     * none, selects a player.
     */
    public static final String TYPE_COACH = "coach";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_roster_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        String id = getIntent().getStringExtra(DETAIL_ID);
        // equalsIgnoreCase on a null extra returns false, so a missing type falls through to the
        // player branch.
        if (TYPE_COACH.equalsIgnoreCase(getIntent().getStringExtra(DETAIL_TYPE))) {
            showCoach(App.dataService().fetchCoach(id));
        } else {
            showPlayer(App.dataService().fetchPlayer(id));
        }
    }

    private void showPlayer(Player player) {
        if (player == null) {
            return;
        }
        // nullToEmpty and trim keep a missing first or last name from leaving a stray space; with
        // both missing the name is "", which hides the name view.
        String name = (Strings.nullToEmpty(player.getFirstName()) + " " + Strings.nullToEmpty(player.getLastName())).trim();
        setTitle(name);
        ImageUriLoaderFactory.configure()
                .source(new Attachment[] {player.getImage()})
                .placeholder(R.drawable.headshot_placeholder)
                .load(findViewById(R.id.roster_detail_headshot));
        setText(R.id.roster_detail_name, name);
        // A number "23" shows as "#23"; an empty number passes null, which hides the view.
        setText(R.id.roster_detail_number, Strings.isNullOrEmpty(player.getNumber()) ? null : "#" + player.getNumber());

        // Class, position and height are joined with " - ", the weight follows with a space;
        // empty parts are skipped. Example: "Senior - Guard - 6'2\" 190lbs".
        StringBuilder sb = new StringBuilder();
        for (String part : new String[] {player.getGraduatingClass(), player.getPosition(), formatHeight(player.getHeight())}) {
            if (!Strings.isNullOrEmpty(part)) {
                sb.append(sb.length() > 0 ? " - " : "").append(part);
            }
        }
        if (!Strings.isNullOrEmpty(player.getWeight())) {
            // The weight gets the R.string.weight_pounds suffix, and a space before it only when
            // class, position or height came first.
            sb.append(sb.length() > 0 ? " " : "").append(player.getWeight()).append(getString(R.string.weight_pounds));
        }
        setText(R.id.roster_detail_demographic, sb.toString());
        setText(R.id.roster_detail_hometown, player.getHometown());

        // Each SeasonStat becomes one inflated row; inflating with attachToRoot false returns the
        // row itself, which is then added to the stats layout.
        if (player.getSeasonStatMap() != null) {
            LinearLayout stats = findViewById(R.id.roster_detail_stats);
            for (SeasonStat stat : player.getSeasonStatMap()) {
                View row = getLayoutInflater().inflate(R.layout.roster_detail_stat_item, stats, false);
                ((TextView) row.findViewById(R.id.roster_detail_stat_name)).setText(stat.getName());
                ((TextView) row.findViewById(R.id.roster_detail_stat_value)).setText(stat.getValue());
                stats.addView(row);
            }
        }
        showHtml(player.getFormattedSummary());
    }

    private void showCoach(Coach coach) {
        // These fields stay hidden for coaches, so they are cleared before the null check and a
        // missing coach still shows none of them.
        findViewById(R.id.roster_detail_headshot).setVisibility(View.GONE);
        setText(R.id.roster_detail_number, null);
        setText(R.id.roster_detail_hometown, null);
        if (coach == null) {
            return;
        }
        String name = (Strings.nullToEmpty(coach.getFirstName()) + " " + Strings.nullToEmpty(coach.getLastName())).trim();
        setTitle(name);
        setText(R.id.roster_detail_name, name);
        setText(R.id.roster_detail_demographic, coach.getTitle());
        showHtml(coach.getFormattedDescription());
    }

    /**
     * Callers pass null both to clear a field and to hide it.
     */
    private void setText(int viewId, String text) {
        TextView view = findViewById(viewId);
        view.setText(text);
        view.setVisibility(Strings.isNullOrEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void showHtml(String html) {
        WebView summary = findViewById(R.id.roster_detail_summary);
        // Only the empty case touches visibility; with HTML the WebView keeps the visibility it
        // had.
        if (Strings.isNullOrEmpty(html)) {
            summary.setVisibility(View.GONE);
        } else {
            // The fragment is wrapped into a full page by StyledWebViewClient.wrapWithHTML, with a
            // null base URL, so relative links have no base.
            summary.loadDataWithBaseURL(null, StyledWebViewClient.wrapWithHTML(this, html), "text/html; charset=UTF-8", "UTF-8", null);
        }
    }

    /**
     * Turns feet-inches like "6-2" into "6'2\""; other values are returned unchanged.
     */
    private static String formatHeight(String height) {
        // Every dash is replaced, so "5-11" gives "5'11\""; null passes through and is then
        // skipped by the caller's emptiness check.
        return height != null && height.contains("-") ? height.replace("-", "'") + "\"" : height;
    }
}

/*
 * Lists the hosting TeamActivity's players in a SimpleRowAdapter and filters them live as the
 * search text changes. showPlayers is the one path that rebuilds the list. It runs once after the
 * adapter is created and again after each edit, reading the player list from the host every time.
 * The watcher is attached before the adapter exists, so the adapter must be assigned before any
 * text change reaches showPlayers. Tapping a row opens RosterDetailActivity with type "player" and
 * the player's id, but only for players with a summary or season stats.
 */
package com.ixmerex.fan.app.fragment.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.team.RosterDetailActivity;
import com.ixmerex.fan.app.activity.team.TeamActivity;
import com.ixmerex.fan.app.fragment.SimpleRowAdapter;
import com.ixmerex.fan.model.realm.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The roster tab: the team's players by number, name, position and class, narrowed by a search
 * on name or number. A player with a summary or season stats opens the player's detail.
 */
public class TeamRoster extends Fragment {

    /**
     * Kept as fields so showPlayers, called from the text watcher, can reach the adapter, the
     * query field and the empty label.
     */
    private SimpleRowAdapter<Player> adapter;
    private EditText search;
    private TextView empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_roster, container, false);
        TeamActivity.setupDismissKeyboard(view, getActivity());
        empty = view.findViewById(R.id.list_empty);
        search = view.findViewById(R.id.roster_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refiltering on afterTextChanged means every edit rebuilds the whole shown list
                // from the host's players.
                showPlayers();
            }
        });

        adapter = new SimpleRowAdapter<>((player, row) -> {
            // Number "7" with name "Ana Diaz" yields the title "#7  Ana Diaz". No number leaves
            // only the name.
            String number = Strings.isNullOrEmpty(player.getNumber()) ? "" : "#" + player.getNumber() + "  ";
            row.title.setText(number + name(player));
            // The subtitle joins position and graduating class, so a player with neither passes
            // null to Row.setText.
            SimpleRowAdapter.Row.setText(row.subtitle, join(player.getPosition(), player.getGraduatingClass()));
        }, this::openPlayer);
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        showPlayers();
        return view;
    }

    /**
     * Null first or last names become empty and trim drops the leftover space. A last name "Diaz"
     * alone gives "Diaz"; neither gives "".
     */
    private static String name(Player player) {
        return (Strings.nullToEmpty(player.getFirstName()) + " " + Strings.nullToEmpty(player.getLastName())).trim();
    }

    /**
     * Joins two optional parts with " - ". ("Guard", "Senior") gives "Guard - Senior", ("",
     * "Senior") gives "Senior" and ("Guard", null) gives "Guard". With both missing, the second
     * value is returned as is, which may be null.
     */
    private static String join(String first, String second) {
        if (Strings.isNullOrEmpty(first)) {
            return second;
        }
        return Strings.isNullOrEmpty(second) ? first : first + " - " + second;
    }

    private void showPlayers() {
        List<Player> players = ((TeamActivity) getActivity()).getPlayerList();
        // The query is trimmed and lower-cased in the default locale, and names get the same
        // lower-casing, so name matching is a case-insensitive substring test.
        String query = search.getText().toString().trim().toLowerCase(Locale.getDefault());
        List<Player> shown = new ArrayList<>();
        // A null player list from the host yields an empty shown list and reveals the empty label.
        if (players != null) {
            for (Player player : players) {
                // A player matches when the query is empty, the name contains it, or the number
                // equals it exactly. "2" matches number "2" but not "23", while "an" matches "Ana
                // Diaz".
                if (query.isEmpty() || name(player).toLowerCase(Locale.getDefault()).contains(query)
                        || Strings.nullToEmpty(player.getNumber()).equals(query)) {
                    shown.add(player);
                }
            }
        }
        adapter.setItems(shown);
        empty.setText(R.string.no_players_found);
        empty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openPlayer(Player player) {
        // A player with no summary and a null or empty stats map has nothing to show, so the tap
        // is ignored.
        if (Strings.isNullOrEmpty(player.getFormattedSummary())
                && (player.getSeasonStatMap() == null || player.getSeasonStatMap().isEmpty())) {
            return;
        }
        // The search keyboard is hidden before the detail screen starts.
        TeamActivity.hideSoftKeyboard(getActivity());
        Intent intent = new Intent(getActivity(), RosterDetailActivity.class);
        // The extras use the plain string keys "detail_type" and "detail_id", so they must match
        // the keys RosterDetailActivity reads.
        intent.putExtra("detail_type", "player");
        intent.putExtra("detail_id", player.getId());
        startActivity(intent);
    }
}

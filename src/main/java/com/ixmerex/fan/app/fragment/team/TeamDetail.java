/*
 * Fills the team info tab from the Team held by the hosting TeamActivity. It shows the image with
 * a sport-specific placeholder, the name, the home venue looked up by arena id, and a tickets row
 * shown only when a tickets URL exists. If the host has no team, the inflated layout is returned
 * unfilled.
 */
package com.ixmerex.fan.app.fragment.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.team.TeamActivity;
import com.ixmerex.fan.app.fragment.SimpleRowAdapter;
import com.ixmerex.fan.app.model.SportEnum;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.Team;

/**
 * The team info tab: the team's image, name, sport and home venue, and its tickets link.
 */
public class TeamDetail extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_detail, container, false);
        TeamActivity.setupDismissKeyboard(view, getActivity());
        Team team = ((TeamActivity) getActivity()).getTeam();
        if (team == null) {
            return view;
        }

        // The loader gets the team image and the sport icon as sources. The placeholder comes from
        // the sport enum entry for the team's sport string.
        ImageUriLoaderFactory.configure()
                .source(team.getImage(), team.getSportIconImage())
                .placeholder(SportEnum.getSport(team.getSport()).getSportCardPlaceholder())
                .load((ImageView) view.findViewById(R.id.team_image));
        ((TextView) view.findViewById(R.id.team_name)).setText(team.getName());

        // A null or empty arena id skips the lookup. A missing arena passes null to Row.setText
        // for the venue row.
        Arena arena = Strings.isNullOrEmpty(team.getArenaId()) ? null : App.dataService().fetchArenaById(team.getArenaId());
        SimpleRowAdapter.Row.setText(view.findViewById(R.id.team_venue), arena == null ? null : arena.getName());

        View tickets = view.findViewById(R.id.team_tickets);
        tickets.setVisibility(Strings.isNullOrEmpty(team.getTicketsUrl()) ? View.GONE : View.VISIBLE);
        // The listener is attached even when the row is hidden. It reads the tickets URL from the
        // team at click time.
        tickets.setOnClickListener(v -> UiUtil.openInternalWebview(getActivity(), team.getTicketsUrl()));
        return view;
    }
}

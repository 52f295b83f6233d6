/*
 * Lists the hosting TeamActivity's coaches in a SimpleRowAdapter, one row per coach, with the full
 * name as title and the coach's title as subtitle. The items are set once at view creation, with
 * no filtering or refresh here. A tap opens RosterDetailActivity with type "coach" and the coach's
 * id, only when the coach has a formatted description.
 */
package com.ixmerex.fan.app.fragment.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.team.RosterDetailActivity;
import com.ixmerex.fan.app.activity.team.TeamActivity;
import com.ixmerex.fan.app.fragment.SimpleRowAdapter;
import com.ixmerex.fan.model.realm.Coach;

/**
 * The staff tab: the team's coaches by name and title. A coach with a description opens the
 * coach's detail.
 */
public class TeamStaff extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        TeamActivity.setupDismissKeyboard(view, getActivity());

        SimpleRowAdapter<Coach> adapter = new SimpleRowAdapter<>((coach, row) -> {
            // Null name parts become empty and trim removes the leftover space, so a coach with
            // only a last name shows just that.
            row.title.setText((Strings.nullToEmpty(coach.getFirstName()) + " " + Strings.nullToEmpty(coach.getLastName())).trim());
            SimpleRowAdapter.Row.setText(row.subtitle, coach.getTitle());
        }, coach -> {
            // A null or empty formatted description leaves nothing to show, so the tap does
            // nothing.
            if (!Strings.isNullOrEmpty(coach.getFormattedDescription())) {
                Intent intent = new Intent(getActivity(), RosterDetailActivity.class);
                intent.putExtra("detail_type", "coach");
                intent.putExtra("detail_id", coach.getId());
                startActivity(intent);
            }
        });
        RecyclerView list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // Items come from the host's staff list as it stands when the view is created.
        adapter.setItems(((TeamActivity) getActivity()).getStaffList());
        return view;
    }
}

/*
 * Shows one player who leads a stat category, from arguments holding a player id, a stat name and
 * a value. onCreateView loads the stored player, picks a clickable or non-touch layout, binds its
 * views and fills them. The clickable layout is picked only when the player has a formatted
 * summary or a season stat map. bind uses the same test to attach a tap handler that opens the
 * roster detail and logs the tap. That handler starts the activity through the context field, so
 * setContext must be called before a tap.
 */
package com.ixmerex.fan.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.team.RosterDetailActivity;
import com.ixmerex.fan.app.service.ImageUriLoaderFactory;
import com.ixmerex.fan.model.realm.Player;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

public class CategoryLeaderFragment extends Fragment {

    /**
     * Argument keys that onCreateView reads back.
     */
    public static final String ID = "id";
    public static final String STAT = "stat";
    public static final String VALUE = "value";
    public static final String BLANK = " ";

    // UI references.
    private Context context;
    /**
     * Root view that is returned as the fragment's view and that receives the click handler.
     */
    private View itemView;

    @BindView(R.id.headshot)
    ImageView headshot;
    @BindView(R.id.firstName)
    RobotoTextView firstName;
    @BindView(R.id.lastName)
    RobotoTextView lastName;
    @BindView(R.id.playerNumber)
    RobotoTextView playerNumber;
    @BindView(R.id.category_leader_header)
    RobotoTextView categoryLeaderHeader;
    @BindView(R.id.demographic)
    RobotoTextView demographic;
    @BindView(R.id.homeTown)
    RobotoTextView homeTown;



    private String id;
    private String stat;
    private String value;
    /**
     * Null when no player matches the id; bind is then never called.
     */
    private Player player;

    public CategoryLeaderFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the argument bundle, so a re-created fragment finds them again.
     */
    public static CategoryLeaderFragment newInstance(String id, String stat, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(CategoryLeaderFragment.ID,  id);
        bundle.putString(CategoryLeaderFragment.STAT,  stat);
        bundle.putString(CategoryLeaderFragment.VALUE,  value);

        CategoryLeaderFragment categoryLeaderFragment = new CategoryLeaderFragment();
        categoryLeaderFragment.setArguments(bundle);
        return categoryLeaderFragment;
    }

    /**
     * Requires player and the bound views to be set; onCreateView calls it only with a non-null
     * player.
     */
    public void bind() {
        ImageUriLoaderFactory.configure()
                .source(player.getImage())
                .placeholder(R.drawable.headshot_placeholder)
                .load(headshot);
        firstName.setText(player.getFirstName());
        lastName.setText(player.getLastName());

        // Example: number 23 shows as #23.
        playerNumber.setText("#" + player.getNumber());

        // Example: stat Points with value 31 yields Points, the leading_weekly string and 31,
        // joined by single spaces.
        String statHeaderText = stat + " " + getString(R.string.leading_weekly) + " " + value;
        categoryLeaderHeader.setText(statHeaderText);

        categoryLeaderHeader.setVisibility(View.VISIBLE);

        // Joins class, position and height with " - ", adds weight after a single space, and skips
        // empty parts. Example: class Senior, no position, height 6-2, weight 190 gives Senior -
        // 6'2" 190 followed by the pounds unit.
        StringBuilder sb = new StringBuilder();

        boolean hasValue = false;

        if (!Strings.isNullOrEmpty(player.getGraduatingClass())) {
            sb.append(player.getGraduatingClass());
            hasValue = true;
        }

        if (!Strings.isNullOrEmpty(player.getPosition())) {
            if (hasValue) {
                sb.append(" - ");
            }

            sb.append(player.getPosition());

            hasValue = true;
        }

        if (!Strings.isNullOrEmpty(player.getHeight())) {
            if (hasValue) {
                sb.append(" - ");
            }
            sb.append(formatHeight(player.getHeight()));
            hasValue = true;
        }

        if (!Strings.isNullOrEmpty(player.getWeight())) {
            if (hasValue) {
                sb.append(" ");
            }
            sb.append(player.getWeight());
            // The unit comes from resources when a context was set, otherwise it is the literal
            // lbs.
            if (context != null) {
                sb.append(context.getString(R.string.weight_pounds));
            } else {
                sb.append("lbs");
            }
        }

        demographic.setText(sb.toString());

        homeTown.setText(player.getHometown());


        // Same test as the layout choice in onCreateView, so the non-touch layout never gets a
        // listener.
        if (Strings.isNullOrEmpty(player.getFormattedSummary()) && player.getSeasonStatMap() == null) {
            itemView.setOnClickListener(null);
        } else {

            itemView.setOnClickListener(v -> {
                Intent playerDetailIntent = new Intent(context, RosterDetailActivity.class);
                playerDetailIntent.putExtra("detail_type", "player");
                playerDetailIntent.putExtra("detail_id", player.getId());
                context.startActivity(playerDetailIntent);
                RemoteLogger.logCategoryLeaderTap(player.getId(), stat);
            });
        }
    }

    /**
     * Example: 6-2 becomes 6'2". Every dash is replaced, so 6-2-1 becomes 6'2'1", and a height
     * without a dash is returned unchanged.
     */
    private String formatHeight(String height) {
        String formattedHeight = height;
        if (height.contains("-")) {
            formattedHeight = height.replace("-", "'") + "\"";
        }

        return formattedHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assumes arguments are present, as they are for instances built with newInstance.
        id = getArguments().getString(ID);
        stat = getArguments().getString(STAT);
        value = getArguments().getString(VALUE);

        this.player = App.dataService().fetchPlayer(id);

        boolean displayClickableView = player != null && (!Strings.isNullOrEmpty(player.getFormattedSummary()) || player.getSeasonStatMap() != null);

        if (displayClickableView) {
            itemView = inflater.inflate(R.layout.standard_category_leader_item, container, false);
        } else {
            itemView = inflater.inflate(R.layout.no_touch_category_leader_item, container, false);
        }

        ButterKnife.bind(this, itemView);

        // Without a stored player the layout without touch feedback stays unfilled.
        if (player != null) {
            bind();
        }

        return itemView;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}

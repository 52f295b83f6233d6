/*
 * Connects GameEventViewHolder's view fields to the views in its inflated layout, and clears them
 * again. The constructor looks up each id in the source view and assigns the typed view to the
 * matching field. The game_next_event and game_more_events lookups are optional and may leave
 * those fields null, while every other lookup is required. unbind nulls every field and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;

public class GameEventViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear the target's fields. A null value means the bindings were
     * already cleared.
     */
    private GameEventViewHolder target;

    @UiThread
    public GameEventViewHolder_ViewBinding(GameEventViewHolder target, View source) {
        this.target = target;

        // An optional lookup leaves the field null when the layout lacks the id, which is why
        // GameEventViewHolder null-checks these two fields.
        target.nextEvent = Utils.findOptionalViewAsType(source, R.id.game_next_event, "field 'nextEvent'", RobotoTextView.class);
        target.moreEvents = Utils.findOptionalViewAsType(source, R.id.game_more_events, "field 'moreEvents'", RobotoTextView.class);
        // Required lookups fail, using the quoted field description, when the id is not found in
        // the source view.
        target.eventDate = Utils.findRequiredViewAsType(source, R.id.game_event_date, "field 'eventDate'", RobotoTextView.class);
        target.eventToday = Utils.findRequiredViewAsType(source, R.id.game_event_today, "field 'eventToday'", RobotoTextView.class);
        target.eventTime = Utils.findRequiredViewAsType(source, R.id.game_event_time, "field 'eventTime'", RobotoTextView.class);
        target.eventResult = Utils.findRequiredViewAsType(source, R.id.game_event_result, "field 'eventResult'", RobotoTextView.class);
        target.leftScore = Utils.findRequiredViewAsType(source, R.id.left_score, "field 'leftScore'", RobotoTextView.class);
        target.dash = Utils.findRequiredViewAsType(source, R.id.dash, "field 'dash'", RobotoTextView.class);
        target.rightScore = Utils.findRequiredViewAsType(source, R.id.right_score, "field 'rightScore'", RobotoTextView.class);
        target.rightName = Utils.findRequiredViewAsType(source, R.id.game_right_name, "field 'rightName'", RobotoTextView.class);
        target.tournamentName = Utils.findRequiredViewAsType(source, R.id.game_tournament_name, "field 'tournamentName'", RobotoTextView.class);
        target.rightLogo = Utils.findRequiredViewAsType(source, R.id.game_right_team_logo, "field 'rightLogo'", ImageView.class);
        target.venueLocation = Utils.findRequiredViewAsType(source, R.id.game_venue_location, "field 'venueLocation'", RobotoTextView.class);
        target.sportLogo = Utils.findRequiredViewAsType(source, R.id.game_sport_logo, "field 'sportLogo'", ImageView.class);
        // Bound as a plain View, so no type check is applied to the score layout.
        target.scoreLayout = Utils.findRequiredView(source, R.id.game_score_layout, "field 'scoreLayout'");
        target.volleyballSetScoreLayout = Utils.findRequiredViewAsType(source, R.id.game_volleyball_sets_container, "field 'volleyballSetScoreLayout'", RelativeLayout.class);
        target.rightSetScore = Utils.findRequiredViewAsType(source, R.id.game_right_set_score, "field 'rightSetScore'", RobotoTextView.class);
        target.leftSetScore = Utils.findRequiredViewAsType(source, R.id.game_left_set_score, "field 'leftSetScore'", RobotoTextView.class);
        target.socialButton = Utils.findRequiredViewAsType(source, R.id.game_social_button, "field 'socialButton'", ImageButton.class);
        target.audioButton = Utils.findRequiredViewAsType(source, R.id.game_audio_button, "field 'audioButton'", ImageButton.class);
        target.videoButton = Utils.findRequiredViewAsType(source, R.id.game_video_button, "field 'videoButton'", ImageButton.class);
        target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.game_button_container, "field 'buttonContainer'", LinearLayout.class);
        target.eventScore = Utils.findRequiredViewAsType(source, R.id.game_event_score, "field 'eventScore'", RobotoTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local first so that the check and the clearing below use the
        // same reference.
        GameEventViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the stored target before the fields means a repeated unbind hits the check
        // above instead of clearing the fields again.
        this.target = null;

        target.nextEvent = null;
        target.moreEvents = null;
        target.eventDate = null;
        target.eventToday = null;
        target.eventTime = null;
        target.eventResult = null;
        target.leftScore = null;
        target.dash = null;
        target.rightScore = null;
        target.rightName = null;
        target.tournamentName = null;
        target.rightLogo = null;
        target.venueLocation = null;
        target.sportLogo = null;
        target.scoreLayout = null;
        target.volleyballSetScoreLayout = null;
        target.rightSetScore = null;
        target.leftSetScore = null;
        target.socialButton = null;
        target.audioButton = null;
        target.videoButton = null;
        target.buttonContainer = null;
        target.eventScore = null;
    }
}

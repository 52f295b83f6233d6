/*
 * Connects the game row holder's view fields to views found by id in the inflated row, and clears
 * them again on unbind. The `next_event` and `more_events` lookups are optional, so those fields
 * can be null when the layout lacks the ids and code using them must allow for that. Every other
 * lookup is required and throws when the id is missing from the layout. Each timeout list is built
 * from three required views in a fixed order. `unbind` may run once per instance; a second call
 * throws `IllegalStateException`.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;

public class NeutralGameEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until `unbind`; null afterwards, which marks the bindings as cleared.
   */
  private NeutralGameEventViewHolder target;

  /**
   * Must run on the UI thread. `source` is the row view handed to `ButterKnife.bind`, and all
   * lookups search within it.
   */
  @UiThread
  public NeutralGameEventViewHolder_ViewBinding(NeutralGameEventViewHolder target, View source) {
    this.target = target;

    // Optional lookups: these leave the field null instead of throwing when the layout has no such
    // id.
    target.nextEvent = Utils.findOptionalViewAsType(source, R.id.next_event, "field 'nextEvent'", RobotoTextView.class);
    target.moreEvents = Utils.findOptionalViewAsType(source, R.id.more_events, "field 'moreEvents'", RobotoTextView.class);
    // Required lookups: each throws, naming the field in its message, when the id is absent or the
    // view is not of the given type.
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", RobotoTextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.event_today, "field 'eventToday'", RobotoTextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.event_time, "field 'eventTime'", RobotoTextView.class);
    // The `eventResult` field is bound to the `location` id, so layouts must supply that id for
    // this field.
    target.eventResult = Utils.findRequiredViewAsType(source, R.id.location, "field 'eventResult'", RobotoTextView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", RobotoTextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", RobotoTextView.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.clock, "field 'clock'", RobotoTextView.class);
    target.leftTeamScoreView = Utils.findRequiredViewAsType(source, R.id.left_team_score, "field 'leftTeamScoreView'", RobotoTextView.class);
    target.leftTeamPossession = Utils.findRequiredViewAsType(source, R.id.left_team_logo_possession, "field 'leftTeamPossession'", ImageView.class);
    target.leftTeamTimeoutWrapper = Utils.findRequiredViewAsType(source, R.id.left_team_timeout_wrapper, "field 'leftTeamTimeoutWrapper'", LinearLayout.class);
    target.leftTeamLogo = Utils.findRequiredViewAsType(source, R.id.left_team_logo, "field 'leftTeamLogo'", ImageView.class);
    target.leftTeamName = Utils.findRequiredViewAsType(source, R.id.left_team_name, "field 'leftTeamName'", RobotoTextView.class);
    target.rightTeamScoreView = Utils.findRequiredViewAsType(source, R.id.right_team_score, "field 'rightTeamScoreView'", RobotoTextView.class);
    target.rightTeamPossession = Utils.findRequiredViewAsType(source, R.id.right_team_logo_possession, "field 'rightTeamPossession'", ImageView.class);
    target.rightTeamTimeoutWrapper = Utils.findRequiredViewAsType(source, R.id.right_team_timeout_wrapper, "field 'rightTeamTimeoutWrapper'", LinearLayout.class);
    target.rightTeamLogo = Utils.findRequiredViewAsType(source, R.id.right_team_logo, "field 'rightTeamLogo'", ImageView.class);
    target.rightTeamName = Utils.findRequiredViewAsType(source, R.id.right_team_name, "field 'rightTeamName'", RobotoTextView.class);
    target.socialButton = Utils.findRequiredViewAsType(source, R.id.social_button, "field 'socialButton'", ImageButton.class);
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audio_stream, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.video_stream, "field 'videoButton'", ImageButton.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    target.logoSport = Utils.findRequiredViewAsType(source, R.id.logo_sport, "field 'logoSport'", ImageView.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.league_name, "field 'tournamentName'", RobotoTextView.class);
    // The list order 1, 2, 3 is the order in which `setTimeouts` lights indicators, so changing it
    // changes which indicator dims first.
    target.leftTeamTimeouts = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.left_team_timeout_1, "field 'leftTeamTimeouts'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.left_team_timeout_2, "field 'leftTeamTimeouts'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.left_team_timeout_3, "field 'leftTeamTimeouts'", ImageView.class));
    target.rightTeamTimeouts = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.right_team_timeout_1, "field 'rightTeamTimeouts'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.right_team_timeout_2, "field 'rightTeamTimeouts'", ImageView.class), 
      Utils.findRequiredViewAsType(source, R.id.right_team_timeout_3, "field 'rightTeamTimeouts'", ImageView.class));
  }

  /**
   * Subclasses that override this must call `super`.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before any view field is cleared, so a repeated
    // call hits the null check and throws instead of clearing twice.
    NeutralGameEventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the holder is null, and any holder method that touches a
    // view will throw `NullPointerException` until the holder is bound again.
    target.nextEvent = null;
    target.moreEvents = null;
    target.eventDate = null;
    target.eventToday = null;
    target.eventTime = null;
    target.eventResult = null;
    target.vs = null;
    target.period = null;
    target.clock = null;
    target.leftTeamScoreView = null;
    target.leftTeamPossession = null;
    target.leftTeamTimeoutWrapper = null;
    target.leftTeamLogo = null;
    target.leftTeamName = null;
    target.rightTeamScoreView = null;
    target.rightTeamPossession = null;
    target.rightTeamTimeoutWrapper = null;
    target.rightTeamLogo = null;
    target.rightTeamName = null;
    target.socialButton = null;
    target.audioButton = null;
    target.videoButton = null;
    target.buttonContainer = null;
    target.logoSport = null;
    target.tournamentName = null;
    target.leftTeamTimeouts = null;
    target.rightTeamTimeouts = null;
  }
}

/*
 * Connects the holder's view fields to views found by id in the inflated item view, and clears
 * them again. The constructor looks up each id in source and casts the result to the field's type.
 * Required lookups are for views that bind and reset use directly. Optional lookups may leave a
 * field null, which is why bind null-checks background, titleContainer, thirdPartyContainer and
 * nextEvent. unbind nulls every field this class sets and works once per instance.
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

public class NeutralVolleyballEventViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private NeutralVolleyballEventViewHolder target;

  /**
   * ButterKnife.bind in the holder's constructor creates this binding on the UI thread, with
   * source being the item view.
   */
  @UiThread
  public NeutralVolleyballEventViewHolder_ViewBinding(NeutralVolleyballEventViewHolder target,
      View source) {
    this.target = target;

    // Optional lookup: returns null when the inflated layout lacks this id, and the holder must
    // check for that.
    target.nextEvent = Utils.findOptionalViewAsType(source, R.id.nextEvent, "field 'nextEvent'", RobotoTextView.class);
    // A required lookup throws with the quoted field description when the id is missing, so both
    // layouts must contain these views.
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.eventDate, "field 'eventDate'", RobotoTextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.eventToday, "field 'eventToday'", RobotoTextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", RobotoTextView.class);
    target.eventResult = Utils.findRequiredViewAsType(source, R.id.eventResult, "field 'eventResult'", RobotoTextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", RobotoTextView.class);
    target.rightTeamSetScoreView = Utils.findRequiredViewAsType(source, R.id.right_team_set_score, "field 'rightTeamSetScoreView'", RobotoTextView.class);
    target.rightTeamGameScoreView = Utils.findRequiredViewAsType(source, R.id.right_team_game_score, "field 'rightTeamGameScoreView'", RobotoTextView.class);
    target.rightTeamLogo = Utils.findRequiredViewAsType(source, R.id.right_team_logo, "field 'rightTeamLogo'", ImageView.class);
    target.leftTeamSetScoreView = Utils.findRequiredViewAsType(source, R.id.left_team_set_score, "field 'leftTeamSetScoreView'", RobotoTextView.class);
    target.leftTeamGameScoreView = Utils.findRequiredViewAsType(source, R.id.left_team_game_score, "field 'leftTeamGameScoreView'", RobotoTextView.class);
    target.leftTeamLogo = Utils.findRequiredViewAsType(source, R.id.left_team_logo, "field 'leftTeamLogo'", ImageView.class);
    target.socialButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'socialButton'", ImageButton.class);
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.audioButton, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.videoButton, "field 'videoButton'", ImageButton.class);
    target.ticketButton = Utils.findRequiredViewAsType(source, R.id.ticketButton, "field 'ticketButton'", ImageButton.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.linearlyout_buttons, "field 'buttonContainer'", LinearLayout.class);
    // The background, title, third-party, check-in, container and stats views are optional and may
    // stay null depending on the layout.
    target.background = Utils.findOptionalViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.eventIcon = Utils.findOptionalViewAsType(source, R.id.eventIcon, "field 'eventIcon'", ImageView.class);
    target.eventTitle = Utils.findOptionalViewAsType(source, R.id.eventTitle, "field 'eventTitle'", RobotoTextView.class);
    target.thirdPartyAudioContainer = Utils.findOptionalViewAsType(source, R.id.thirdPartyAudioContainer, "field 'thirdPartyAudioContainer'", RelativeLayout.class);
    target.thirdPartyVideoContainer = Utils.findOptionalViewAsType(source, R.id.thirdPartyVideoContainer, "field 'thirdPartyVideoContainer'", RelativeLayout.class);
    target.thirdPartyAudioText = Utils.findOptionalViewAsType(source, R.id.thirdPartyAudioText, "field 'thirdPartyAudioText'", RobotoTextView.class);
    target.thirdPartyVideoText = Utils.findOptionalViewAsType(source, R.id.thirdPartyVideoText, "field 'thirdPartyVideoText'", RobotoTextView.class);
    target.thirdPartyContainer = Utils.findOptionalViewAsType(source, R.id.thirdPartyContainer, "field 'thirdPartyContainer'", RelativeLayout.class);
    target.checkInButton = Utils.findOptionalViewAsType(source, R.id.checkInButton, "field 'checkInButton'", RelativeLayout.class);
    target.titleContainer = Utils.findOptionalViewAsType(source, R.id.titleContainer, "field 'titleContainer'", RelativeLayout.class);
    target.bottomContainer = Utils.findOptionalViewAsType(source, R.id.bottomContainer, "field 'bottomContainer'", RelativeLayout.class);
    target.overallParent = Utils.findOptionalViewAsType(source, R.id.overall_parent, "field 'overallParent'", RelativeLayout.class);
    // sportIcon, vs and tournamentName are required because setupSportLogo, reset and bind use
    // them without null checks.
    target.sportIcon = Utils.findRequiredViewAsType(source, R.id.sport_icon, "field 'sportIcon'", ImageView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", RobotoTextView.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tournament_name, "field 'tournamentName'", RobotoTextView.class);
    target.statsButton = Utils.findOptionalViewAsType(source, R.id.set_scores, "field 'statsButton'", RelativeLayout.class);
  }

  /**
   * Reads the target, then clears this.target before nulling any fields, so a second call throws
   * instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    NeutralVolleyballEventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound above, so the holder keeps no references to the item view's
    // children.
    target.nextEvent = null;
    target.eventDate = null;
    target.eventToday = null;
    target.eventTime = null;
    target.eventResult = null;
    target.period = null;
    target.rightTeamSetScoreView = null;
    target.rightTeamGameScoreView = null;
    target.rightTeamLogo = null;
    target.leftTeamSetScoreView = null;
    target.leftTeamGameScoreView = null;
    target.leftTeamLogo = null;
    target.socialButton = null;
    target.audioButton = null;
    target.videoButton = null;
    target.ticketButton = null;
    target.buttonContainer = null;
    target.background = null;
    target.eventIcon = null;
    target.eventTitle = null;
    target.thirdPartyAudioContainer = null;
    target.thirdPartyVideoContainer = null;
    target.thirdPartyAudioText = null;
    target.thirdPartyVideoText = null;
    target.thirdPartyContainer = null;
    target.checkInButton = null;
    target.titleContainer = null;
    target.bottomContainer = null;
    target.overallParent = null;
    target.sportIcon = null;
    target.vs = null;
    target.tournamentName = null;
    target.statsButton = null;
  }
}

/*
 * Connects HomeScreenGameEventViewHolder's annotated view fields to views in its inflated row, and
 * clears them again. The constructor lets the superclass binding fill the inherited fields first,
 * then looks up each view this holder adds by its id. unbind clears those fields before handing
 * over to the superclass, and refuses a second call.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;

public class HomeScreenGameEventViewHolder_ViewBinding extends GameEventViewHolder_ViewBinding {
    /**
     * The holder being filled; null after unbind, which marks the binding as cleared.
     */
    private HomeScreenGameEventViewHolder target;

    /**
     * Every lookup is required: ButterKnife fails with an error naming the quoted field if an id
     * is absent or its view has another type, so the row layout must contain all twelve ids.
     */
    @UiThread
    public HomeScreenGameEventViewHolder_ViewBinding(HomeScreenGameEventViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.ticketButton = Utils.findRequiredViewAsType(source, R.id.ticket_button, "field 'ticketButton'", ImageButton.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.eventIcon = Utils.findRequiredViewAsType(source, R.id.event_icon, "field 'eventIcon'", ImageView.class);
        target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", RobotoTextView.class);
        target.thirdPartyAudioContainer = Utils.findRequiredViewAsType(source, R.id.third_party_audio_container, "field 'thirdPartyAudioContainer'", RelativeLayout.class);
        target.thirdPartyVideoContainer = Utils.findRequiredViewAsType(source, R.id.third_party_video_container, "field 'thirdPartyVideoContainer'", RelativeLayout.class);
        target.thirdPartyAudioText = Utils.findRequiredViewAsType(source, R.id.third_party_audio_text, "field 'thirdPartyAudioText'", RobotoTextView.class);
        target.thirdPartyVideoText = Utils.findRequiredViewAsType(source, R.id.third_party_video_text, "field 'thirdPartyVideoText'", RobotoTextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top, "field 'topView'", RelativeLayout.class);
        target.thirdPartyContainer = Utils.findRequiredViewAsType(source, R.id.third_party_container, "field 'thirdPartyContainer'", RelativeLayout.class);
        target.checkInButton = Utils.findRequiredViewAsType(source, R.id.check_in_button, "field 'checkInButton'", RelativeLayout.class);
        target.statsButton = Utils.findRequiredViewAsType(source, R.id.stats_button, "field 'statsButton'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeScreenGameEventViewHolder target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropped first, so this binding no longer refers to the holder.
        this.target = null;

        target.ticketButton = null;
        target.background = null;
        target.eventIcon = null;
        target.eventTitle = null;
        target.thirdPartyAudioContainer = null;
        target.thirdPartyVideoContainer = null;
        target.thirdPartyAudioText = null;
        target.thirdPartyVideoText = null;
        target.topView = null;
        target.thirdPartyContainer = null;
        target.checkInButton = null;
        target.statsButton = null;

        // Inherited fields are cleared last, the reverse of the constructor, which filled them
        // first.
        super.unbind();
    }
}

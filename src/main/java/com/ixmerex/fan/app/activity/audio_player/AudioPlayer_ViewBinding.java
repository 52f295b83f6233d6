/*
 * Finds the audio player's views in a source view tree, stores them in the AudioPlayer's fields,
 * and sends clicks on eight of them to AudioPlayer handler methods. Each click handler is wrapped
 * in ButterKnife's DebouncingOnClickListener, so clicks that arrive in quick succession are
 * dropped rather than each reaching the handler. The constructor must run after the activity's
 * layout is in place, because every lookup here is required and throws if a view is missing.
 * unbind undoes this work: it nulls the target's fields, detaches every click listener, and then
 * lets the base binding clear its own views.
 */
package com.ixmerex.fan.app.activity.audio_player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.BaseActivity_ViewBinding;

public class AudioPlayer_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value is what marks the bindings as already cleared.
   */
  private AudioPlayer target;

  /**
   * This and the seven view fields below keep each clickable view, so unbind can still remove its
   * listener after the target's own fields have been nulled.
   */
  private View view2131362824;

  private View view2131363278;

  private View view2131363691;

  private View view2131362007;

  private View view2131363347;

  private View view2131363594;

  private View view2131363346;

  private View view2131364220;

  @UiThread
  public AudioPlayer_ViewBinding(AudioPlayer target) {
    // Binds against the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayer_ViewBinding(final AudioPlayer target, View source) {
    // The base binding handles the views shared with BaseActivity before this class binds the
    // player's own views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent; the description string
    // is used only to build that error message.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131362824 = view;
    // onCloseClick receives the clicked view, while onIconCollapse and onBannerImageClick take no
    // argument, so those wrappers discard it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_collapse, "field 'iconCollapse' and method 'onIconCollapse'");
    target.iconCollapse = Utils.castView(view, R.id.icon_collapse, "field 'iconCollapse'", ImageView.class);
    view2131363278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconCollapse();
      }
    });
    view = Utils.findRequiredView(source, R.id.soundBottomPlayPause, "field 'playPauseController' and method 'onPlayPauseClick'");
    target.playPauseController = Utils.castView(view, R.id.soundBottomPlayPause, "field 'playPauseController'", ImageView.class);
    view2131363691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_album, "field 'audioAlbumArt' and method 'onBannerImageClick'");
    target.audioAlbumArt = Utils.castView(view, R.id.audio_album, "field 'audioAlbumArt'", ImageView.class);
    view2131362007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerImageClick();
      }
    });
    // These views have no click handler, so the lookup and the type cast are done in a single call
    // and no view is kept for later cleanup.
    target.broadcastLiveContainer = Utils.findRequiredViewAsType(source, R.id.broadcastLiveContainer, "field 'broadcastLiveContainer'", LinearLayout.class);
    target.broadcastProgressBar = Utils.findRequiredViewAsType(source, R.id.broadcastProgressBar, "field 'broadcastProgressBar'", ProgressBar.class);
    target.broadcastStopped = Utils.findRequiredViewAsType(source, R.id.broadcastStopped, "field 'broadcastStopped'", RobotoTextView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", RobotoTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RobotoTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", RobotoTextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.soundBottomSeekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.jumpForward, "field 'jumpForward' and method 'onJumpForwardClick'");
    target.jumpForward = Utils.castView(view, R.id.jumpForward, "field 'jumpForward'", ImageView.class);
    view2131363347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpForwardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
    view2131363594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jumpBack, "field 'jumpBack' and method 'onJumpBackClick'");
    target.jumpBack = Utils.castView(view, R.id.jumpBack, "field 'jumpBack'", ImageView.class);
    view2131363346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prev, "field 'prev' and method 'onPrevClick'");
    target.prev = Utils.castView(view, R.id.prev, "field 'prev'", ImageView.class);
    view2131364220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClick(p0);
      }
    });
    // The left and right time labels are bound to currentPosition and totalDuration, in that
    // order.
    target.currentPosition = Utils.findRequiredViewAsType(source, R.id.timeLeft_tv, "field 'currentPosition'", RobotoTextView.class);
    target.totalDuration = Utils.findRequiredViewAsType(source, R.id.timeRight_tv, "field 'totalDuration'", RobotoTextView.class);
  }

  @Override
  public void unbind() {
    AudioPlayer target = this.target;
    // A second unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object lives on.
    target.close = null;
    target.iconCollapse = null;
    target.playPauseController = null;
    target.audioAlbumArt = null;
    target.broadcastLiveContainer = null;
    target.broadcastProgressBar = null;
    target.broadcastStopped = null;
    target.headerTitle = null;
    target.title = null;
    target.description = null;
    target.seekBar = null;
    target.jumpForward = null;
    target.next = null;
    target.jumpBack = null;
    target.prev = null;
    target.currentPosition = null;
    target.totalDuration = null;

    // The stored view fields are used here because target.close and the other fields were already
    // nulled above.
    view2131362824.setOnClickListener(null);
    view2131362824 = null;
    view2131363278.setOnClickListener(null);
    view2131363278 = null;
    view2131363691.setOnClickListener(null);
    view2131363691 = null;
    view2131362007.setOnClickListener(null);
    view2131362007 = null;
    view2131363347.setOnClickListener(null);
    view2131363347 = null;
    view2131363594.setOnClickListener(null);
    view2131363594 = null;
    view2131363346.setOnClickListener(null);
    view2131363346 = null;
    view2131364220.setOnClickListener(null);
    view2131364220 = null;

    // The base class is unbound last, after this subclass has finished clearing its own state.
    super.unbind();
  }
}

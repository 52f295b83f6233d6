/*
 * Base screen for content pages opened with a parcelled AppContext. launch packs the context into
 * an intent, plus the card's screen x position when opened from a card. handleIntent runs on a
 * fresh create or a new intent and either reroutes to the team, AR or home screen or adds a
 * fragment for the context. Subclasses supply injectDependencies, which onCreate calls right after
 * the base setup. The stored card x position later picks the exit slide direction in
 * finishTransition, while the toolbar shows an up arrow and the side drawer stays locked closed.
 */
package com.ixmerex.fan.app.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ar.ArActivity;
import com.ixmerex.fan.app.activity.team.TeamActivity;
import com.ixmerex.fan.app.model.ViewType;
import com.ixmerex.fan.app.widget.ScrimInsetsFrameLayout;
import com.ixmerex.fan.model.AppContext;

import timber.log.Timber;

import org.parceler.Parcels;

public abstract class MainActivity extends BaseActivity implements ScrimInsetsFrameLayout
    .OnInsetsCallback {

  @BindView(R.id.mainScrimInset)
  ScrimInsetsFrameLayout mainScrimInset;
  @BindView(R.id.drawer_layout)
  DrawerLayout drawerLayout;
  @BindView(R.id.activity_home_top)
  @Nullable
  RelativeLayout activity_home_top;
  protected ActionBarDrawerToggle drawerToggle;

  /**
   * Screen x of the card this page was opened from, read from CARD_X_LOCATION. It is 0 when the
   * page was launched without a card, which makes the exit slide go left.
   */
  protected int cardXLocationOnScreen = 0;
  public static final String APP_CONTEXT = "appContext";
  public static final String CARD_X_LOCATION = "CARD_X_LOCATION";

  protected abstract void injectDependencies();

  private void pushHomeCardsUp(boolean toCard) {
    // The view is bound as optional, so layouts without it leave this null and the padding step is
    // skipped.
    if (activity_home_top == null) {
      return;
    }
    // Padding applies only when toCard is true; false resets it to zero.
    int bottomPadding = toCard ? getResources().getDimensionPixelOffset(R.dimen.card_padding_height) : 0;

    activity_home_top.setPadding(0, 0, 0, bottomPadding);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_homepage;
  }

  public static <T extends MainActivity> void launch(final Activity activity,
                                                     final AppContext appContext,
                                                     final View card,
                                                     Class<T> cls) {
    ImageView imageView = card.findViewById(R.id.card_background_imageview);

    // Without a card image there is nothing to animate from, so it falls back to the plain launch
    // with no transition options.
    if (imageView == null || imageView.getDrawable() == null) {
      MainActivity.launch(activity, appContext, cls);
      return;
    }

    int[] cardLocation = new int[2];
    card.getLocationOnScreen(cardLocation);

    Intent intent = new Intent(activity, cls);

    intent.putExtra(APP_CONTEXT, Parcels.wrap(appContext));
    // Only the horizontal position is passed on; finishTransition uses it to pick the exit
    // animation.
    intent.putExtra(CARD_X_LOCATION, cardLocation[0]);

    // Get bitmap from card image
    Drawable bitmapDrawable = imageView.getDrawable();
    // Only a BitmapDrawable gives a bitmap; any other drawable type scales up from the card bounds.
    Bitmap bitmap = bitmapDrawable instanceof BitmapDrawable ? ((BitmapDrawable) bitmapDrawable).getBitmap() : null;

    if (bitmap == null) {
      // Scale-up grows the new window from the card's full bounds, starting at its top-left
      // corner.
      ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(card, 0, 0,
          card.getWidth(), card.getHeight());
      ContextCompat.startActivity(activity, intent, options.toBundle());
    } else {
      // Thumbnail scale-up starts from the card's own bitmap drawn at the image view's top-left,
      // so the page appears to grow out of the picture.
      ActivityOptionsCompat options = ActivityOptionsCompat.makeThumbnailScaleUpAnimation(imageView,
          bitmap, 0, 0);
      ContextCompat.startActivity(activity, intent, options.toBundle());
    }
  }

  public static <T extends MainActivity> void launch(final Activity activity, final AppContext appContext, Class<T> cls) {
    Intent intent = new Intent(activity, cls);
    intent.putExtra(APP_CONTEXT, Parcels.wrap(appContext));
    ContextCompat.startActivity(activity, intent, null);
  }

  /**
   * @return the {DrawerLayout} that holds the navigation/side menu
   */
  public DrawerLayout getDrawerLayout() {
    return drawerLayout;
  }

  public ActionBarDrawerToggle getDrawerToggle() {
    // Built lazily and cached, so every caller shares one toggle tied to drawerLayout and the
    // toolbar; drawerLayout must already be bound.
    if (drawerToggle == null) {
      drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open,
          R.string.drawer_close) {
        public void onDrawerClosed(View view) {
          super.onDrawerClosed(view);
        }

        public void onDrawerOpened(View drawerView) {
          super.onDrawerOpened(drawerView);
        }
      };
    }
    return drawerToggle;
  }

  /**
   * Handles the intent for the activity.
   */
  protected void handleIntent(Intent intent) {
    AppContext appContext = null;

    // A missing intent or extra leaves appContext null, which routes home below.
    if (intent != null && intent.hasExtra(APP_CONTEXT)) {
      appContext = Parcels.unwrap(intent.getParcelableExtra(APP_CONTEXT));
    }

    try {
      if (appContext != null) {
        // TEAM and AR contexts are handed to their own activities and this one finishes, so it
        // does not stay on the back stack for those types.
        if (appContext.getViewType() == ViewType.TEAM) {
          Intent teamIntent = new Intent(this, TeamActivity.class);
          teamIntent.putExtra("team_id", appContext.getId());
          startActivity(teamIntent);
          finish();
        } else if (appContext.getViewType() == ViewType.AR) {
          Intent arIntent = new Intent(this, ArActivity.class);
          startActivity(arIntent);
          finish();
        } else {
          addFragment(appContext);
        }
      } else {
        // If the appContext is null route the user to the home screen
        HomeActivity.launch(this);
        finish();
      }
    } catch (Throwable throwable) {
      Timber.i(throwable, "Defaulting to HOME");
      HomeActivity.launch(this);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectDependencies();
    cardXLocationOnScreen = getIntent().getIntExtra(CARD_X_LOCATION, 0);

    // Inset callbacks are registered only from Lollipop on, matching the TargetApi on
    // setInsetListener.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setInsetListener();
    }

    // Routing runs only on a fresh start, so a recreated activity does not add its fragment or
    // reroute a second time.
    if (savedInstanceState == null) {
      handleIntent(getIntent());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onInsetsChanged(Rect insets) {
    if (toolbar != null) {

      // Pushes the toolbar down by the top inset; the Rect's top value is the same on return as on
      // entry.
      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
      lp.topMargin = insets.top;
      insets.top += toolbar.getHeight();
      toolbar.setLayoutParams(lp);
      insets.top = lp.topMargin;
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new intent delivered to an existing instance goes through the same routing, so it may
    // finish this activity too.
    handleIntent(intent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return processMenuSelection(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    setupToolbar();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected boolean processMenuSelection(MenuItem item) {
    // Menu handling is delegated to the current context's view type, so each type decides which
    // items it handles and what is returned.
    return currentAppContext.getViewType().processToolbarMenuSelection(this, currentAppContext, item);
  }

  @Override
  protected void finishTransition() {
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int width = size.x;
    // Example with width 1080: third is 360, so x up to 360 slides left, up to 720 slides down,
    // and anything beyond slides right.
    int third = width / 3;

    int transitionAnim;

    if (cardXLocationOnScreen <= third) {
      transitionAnim = R.anim.slide_out_left;
    } else if (cardXLocationOnScreen <= third * 2) {
      transitionAnim = R.anim.slide_out_bottom;
    } else {
      transitionAnim = R.anim.slide_out_right;
    }

    // finish is called before overridePendingTransition, so the pair of animations applies to this
    // closing.
    finish();
    overridePendingTransition(R.anim.fade_out, transitionAnim);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  protected void setInsetListener() {
    mainScrimInset.setOnInsetsCallback(this);
  }

  protected void setupToolbar() {

    // Setup Action bar
    if (getSupportActionBar() != null) {
      // Hides the drawer icon in favour of an up arrow; the toggle is created here on first use if
      // needed.
      getDrawerToggle().setDrawerIndicatorEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      //set drawer layout lock mode to locked-close
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

      if (toolbar != null) {
        // The navigation icon acts as back, so it goes through onBackPressed and any subclass
        // override of it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onBackPressed();
          }
        });
      }
    }
  }

  /**
   * Toggle the navigation side menu
   *
   * @param syncDrawer Sync the drawer to allow the drawer to open/close on toggle
   */
  public void toggleDrawer(final boolean syncDrawer) {
    if (drawerLayout == null) {
      return;
    }
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      drawerLayout.closeDrawer(GravityCompat.START);
    } else {
      drawerLayout.openDrawer(GravityCompat.START);
    }

    if (syncDrawer) {
      // syncState updates the toggle icon to match the drawer's new open or closed state.
      getDrawerToggle().syncState();
    }
  }
}

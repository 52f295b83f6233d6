/*
 * Shows one Segment, taken from saved state or from the launching intent's extras under the key
 * "segment". Its title and icon go on the action bar, and a SegmentFragment for it is added to the
 * container. onSaveInstanceState writes the segment under the same key, so a recreated activity
 * restores it instead of reading the intent. The toolbar is restyled with a tinted back arrow that
 * calls onBackPressed and a title colour read from a style.
 */
package com.ixmerex.fan.app.activity;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.SegmentFragment;
import com.ixmerex.fan.app.model.Segment;
import com.ixmerex.fan.app.widget.FanxToolbar;

public class SegmentsActivity extends DrawerActivity {
    private Drawable icon;
    private Segment segment;


    @Override
    protected int title() {
        return R.string.title_segments;
    }

    @Override
    public boolean isSetArenaTitle() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("segment", segment);
        super.onSaveInstanceState(outState);
    }
    /**
     * Needs segment and icon already set, and does nothing when there is no support action bar.
     */
    private void init() {
        if (getSupportActionBar() != null) {
            ActionBar bar = getSupportActionBar();
            bar.setDisplayHomeAsUpEnabled(false);
            bar.setTitle(segment.getTitle());
            bar.setLogo(icon);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_segments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent, since it holds the segment shown before recreation.
        if (savedInstanceState != null) {
            segment = savedInstanceState.getParcelable("segment");
        } else {
            if (getIntent().getExtras() != null) {
                segment = getIntent().getExtras().getParcelable("segment");
                // if there's nothing in the saved instance or extras, we have nothing to show
            } else {
                // Returning right after finish skips the icon lookup, the action bar setup and the
                // fragment add, all of which need a segment.
                finish();
                return;
            }
        }
        // The segment's icon is a drawable resource id, resolved here before init puts it on the
        // action bar.
        icon = ContextCompat.getDrawable(this, segment.getIcon());
        init();

        Fragment fragment = SegmentFragment.newInstance(segment, false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragTrans = fm.beginTransaction();
        fragTrans.add(R.id.fragment_container, fragment);
        fragTrans.commit();
    }

    @Override
    protected void setupToolbar() {
        if(toolbar!=null) {
            setSupportActionBar(toolbar);
            Drawable backButton = getDrawable(R.drawable.ic_arrow_back);
            backButton.setTint(getResources().getColor(R.color.accent));
            toolbar.setNavigationIcon(backButton);
            toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.toolbar_title_margin_start));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
            toolbar.setNavigationContentDescription(R.string.drawer_content_description);

            // The title colour is the textColor attribute of ToolbarTextAppearance, white if
            // unset. The TypedArray is recycled once it has been read.
            int[] attrs = new int[] { android.R.attr.textColor };
            TypedArray ta = getApplicationContext().obtainStyledAttributes(R.style.ToolbarTextAppearance, attrs);
            int textColor = ta.getColor(0, Color.WHITE);
            ta.recycle();

            toolbar.setTitleTextColor(textColor);
        }
        // This runs even without a toolbar, so the status bar colour is still set on Lollipop and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           if (toolbar != null) toolbar.setElevation(0);
           getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
        }
    }
}

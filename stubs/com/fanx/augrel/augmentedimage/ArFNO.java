// Stands in for the vendor AR module's com.fanx.augrel.augmentedimage.ArFNO (not served; its camera AR can't run
// here). It keeps the settings and, when asked, starts itself: a screen with the configured toolbar and back button.
package com.fanx.augrel.augmentedimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArFNO extends Activity {

    private static String modelFilename;
    private static String videoUrl;
    private static String toolbarText;
    private static int toolbarColor;
    private static int toolbarTextColor;
    private static int backButtonColor;

    public static void setModelFilename(String modelFilename) {
        ArFNO.modelFilename = modelFilename;
    }

    public static void setVideoUrl(String videoUrl) {
        ArFNO.videoUrl = videoUrl;
    }

    public static void setToolbarColor(int toolbarColor) {
        ArFNO.toolbarColor = toolbarColor;
    }

    public static void setToolbarText(String toolbarText) {
        ArFNO.toolbarText = toolbarText;
    }

    public static void setToolbarTextColor(int toolbarTextColor) {
        ArFNO.toolbarTextColor = toolbarTextColor;
    }

    public static void setBackButtonColor(int backButtonColor) {
        ArFNO.backButtonColor = backButtonColor;
    }

    public static void startArActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ArFNO.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setBackgroundColor(toolbarColor);
        Button back = new Button(this);
        back.setText("Back");
        back.setTextColor(backButtonColor);
        back.setOnClickListener(v -> finish());
        toolbar.addView(back);
        TextView title = new TextView(this);
        title.setText(toolbarText);
        title.setTextColor(toolbarTextColor);
        toolbar.addView(title);
        setContentView(toolbar);
    }
}

/*
 * Collects a feedback message with a subject, an optional name and an optional email, and posts it
 * through EndpointService. onCreate fills the subject spinner and makes a touch on the background
 * hide the keyboard. setupToolbar wires the Send and Back text buttons, and Send runs
 * processMenuSelection, which checks the input, builds one message string, posts it and leaves the
 * screen. The AwsCallback methods have empty bodies, so the result of the post changes nothing on
 * screen.
 */
package com.ixmerex.fan.app.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.RemoteLogger;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends DrawerActivity implements AwsCallback {

    public static final String BLANK = " ";
    /**
     * Intent extra key whose value, when present, replaces the default first spinner item.
     */
    public static final String SUBJECT = "subject";
    /**
     * Optional in the layout; onResume and setupToolbar check it for null, and without it the Send
     * and Back listeners are never attached.
     */
    @Nullable
    @BindView(R.id.toolbar)
    FanxToolbar toolbar;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.subjectSpinner)
    Spinner subjectSpinner;
    @BindView(R.id.feedbackDetail)
    RobotoEditText feedbackDetail;
    @BindView(R.id.feedbackFirstName)
    RobotoEditText feedbackFirstName;
    @BindView(R.id.feedbackLastName)
    RobotoEditText feedbackLastName;
    @BindView(R.id.feedbackEmail)
    RobotoEditText feedbackEmail;
    @BindView(R.id.txt_send)
    RobotoTextView txt_send;
    @BindView(R.id.txt_back)
    RobotoTextView txt_back;
    private EndpointService endpointService;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    /**
     * Hides the soft keyboard by the decor view's window token; a null activity, window or decor
     * view leaves it unchanged.
     */
    public static void hideKeyboard(FeedbackActivity activity) {
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning true consumes the touch after the keyboard is hidden.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(FeedbackActivity.this);
                return true;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
        }

        // The first item is the intent's subject if given, else the feedback string, followed by
        // bug, help and partner; the spinner starts on that first item.
        List<String> spinnerArray = new ArrayList<String>();
        if (getIntent().getStringExtra(SUBJECT) == null) {
            spinnerArray.add(getString(R.string.feedback));
        } else {
            spinnerArray.add(getIntent().getStringExtra(SUBJECT));
        }
        spinnerArray.add(getString(R.string.bug));
        spinnerArray.add(getString(R.string.help));
        spinnerArray.add(getString(R.string.partner));

        // Loads the school early; processMenuSelection later reads its id through
        // fetchSchool().getId().
        App.dataService().fetchSchool();

        ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerArray);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        subjectSpinner.setAdapter(spinnerAdapter);
        AccountManager accountManager = AccountManager.getInstance(this);
        // A signed-in profile gets a different hint from an anonymous user.
        if (accountManager.getProfile() != null) {
            feedbackDetail.setHint(R.string.feedback_text_prompt);
        } else {
            feedbackDetail.setHint(R.string.feedback_text_prompt_anon);
        }
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Prefix the shown item with the subject label.
                String selectedItem = (String) parent.getItemAtPosition(position);
                // Child 0 is the view that shows the selected item. Replacing the item inside its
                // own text amounts to a prefix: choosing "Help" shows the subject label, a space,
                // then "Help".
                TextView textView = (TextView) parent.getChildAt(0);
                String result = parent.getItemAtPosition(position).toString()
                        .replace(selectedItem, getString(R.string.subject) + " " + selectedItem);
                textView.setText(result);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected int title() {
        return 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        RemoteLogger.logPageView(RemoteLogger.Page.feedback_page);
        RemoteLogger.logGeneralPageView();
        if (toolbar != null) {
            toolbar.setMediaPlayerButtonState();
        }
    }


    /**
     * Returns false only when the detail text is blank after trimming, after a missing-message
     * toast; every other path returns true. When offline it shows a toast and stays on the screen.
     */
    protected boolean processMenuSelection() {

        if (!TextUtils.isEmpty(feedbackDetail.getText().toString().trim())) {

            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.submit_feedback);
            if (!App.isConnected(getApplicationContext())) {
                Toast.makeText(this, getString(R.string.no_net_connect), Toast.LENGTH_LONG).show();
                return true;
            }
            String subject = subjectSpinner.getSelectedItem().toString();
            String schoolId = App.dataService().fetchSchool().getId();
            // The message is "<first> <sub_break> <last> <sub_break> <email> <sub_break>
            // <detail>", and a signed-in user's profile email is added after a final space.
            String feedbackMail = String.valueOf(feedbackFirstName.getText()) + " " + getString(R.string.sub_break) + " " + String.valueOf(feedbackLastName.getText());
            feedbackMail = feedbackMail + " " + getString(R.string.sub_break) + " " + String.valueOf(feedbackEmail.getText());
            feedbackMail = feedbackMail + " " + getString(R.string.sub_break) + " " + String.valueOf(feedbackDetail.getText());
            AccountManager accountManager = AccountManager.getInstance(this);
            if (accountManager.getProfile() != null) {
                feedbackMail = feedbackMail + " " + accountManager.getProfile().getEmail();
            }
            if (!TextUtils.isEmpty(feedbackMail)) {
                endpointService = new EndpointService(this);
                // The partner flag is set when the subject equals the partner string ignoring
                // case, so an intent-supplied subject with that text also counts.
                if (subject.equalsIgnoreCase(getString(R.string.partner))) {
                    endpointService.postFeedback(schoolId, subject, feedbackMail, true, this);
                } else {
                    endpointService.postFeedback(schoolId, subject, feedbackMail, false, this);
                }
                // The thanks toast appears right after the post call, without waiting for
                // onSuccess or onFailure.
                Toast.makeText(this, getString(R.string.thanks_for_feedback), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getString(R.string.fill_feedback), Toast.LENGTH_LONG).show();
                return true;
            }
            // Leaves the screen once the post has been sent.
            onBackPressed();
            return true;

        } else {
            Toast.makeText(this, R.string.message_missing_error, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    protected void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.primary));
            txt_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            txt_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processMenuSelection();
                }
            });
            toolbar.setNavigationContentDescription(R.string.navigation_drawer_open);
            // Clears the action bar title so that only the toolbar's own views show.
            getSupportActionBar().setTitle("");
            toolbar.init();
        }

    }

    @Override
    public boolean isSetArenaTitle() {
        return false;
    }

    /**
     * Both callbacks have empty bodies.
     */
    @Override
    public void onSuccess(AwsResponse response) {

    }

    @Override
    public void onFailure(String error, String message) {

    }
}

/*
 * Runs a trivia quiz screen: it looks up the quiz named by the intent's id in the local data
 * service and, if it is missing, downloads trivia data through AwsCallManager before building the
 * pages. The pages are a welcome page, an optional user-info form before or after the questions,
 * one page per question, and a results page, all in a ViewPager2 that moves forward only when
 * gotoNextScreen is called. Fragments report answers, points and contact details through the
 * public add methods, which fill a shared TriviaSubmissionInfo and counters. submitResults sends
 * that record, and a failed send is stored locally so it can be retried later along with other
 * unsent records.
 */
package com.ixmerex.fan.app.activity.trivia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.activity.BaseActivity;
import com.ixmerex.fan.app.adapter.trivia.TriviaViewPagerAdapter;
import com.ixmerex.fan.app.fragment.trivia.TriviaGameCollectUserInfoFragment;
import com.ixmerex.fan.app.fragment.trivia.TriviaQuestionFragment;
import com.ixmerex.fan.app.fragment.trivia.TriviaResultsFragment;
import com.ixmerex.fan.app.fragment.trivia.TriviaWelcomeFragment;
import com.ixmerex.fan.app.utils.EnabledFeaturesUtil;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.app.widget.FanxToolbar;
import com.ixmerex.fan.app.widget.StaticAd;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.trivia.TriviaGame;
import com.ixmerex.fan.model.trivia.TriviaGameQuestion;
import com.ixmerex.fan.model.trivia.TriviaSubmissionInfo;
import com.ixmerex.fan.service.EndpointService;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class TriviaActivity extends BaseActivity {

    /**
     * Intent extra key holding the id of the quiz to show; read in onCreate.
     */
    public static String TRIVIA_QUIZ_ID = "trivia_quiz_id";

    /**
     * Name of the private SharedPreferences file opened in onCreate.
     */
    public static String RETRY_TRIVIA_PREFS = "retry_trivia_prefs";

    @BindView(R.id.toolbar)
    FanxToolbar toolbar;

    @BindView(R.id.trivia_view_pager)
    ViewPager2 triviaViewPager;

    @BindView(R.id.staticAd)
    StaticAd staticAd;

    @BindView(R.id.dfpAd)
    DFPAd dfpAd;

    @BindView(R.id.ad_container)
    RelativeLayout adContainer;

    private TriviaViewPagerAdapter adapter;

    private String quizId;
    private TriviaGame quiz;
    /**
     * Number of pages built by getFragments; gotoNextScreen never moves past index pageCount - 1.
     */
    private int pageCount;
    /**
     * Zero-based index of the page on screen; only gotoNextScreen changes it, and only upward.
     */
    private int currentPage = 0;

    /**
     * Created once a quiz is loaded and set to null after a successful send, so a later
     * submitResults call sends nothing.
     */
    private TriviaSubmissionInfo submissionInfo;
    private int correct;
    /**
     * Stays null until the first addEarnedPoints call, so getPointsEarned returns null rather than
     * 0 when no points were added.
     */
    private Integer pointsEarned;
    private SharedPreferences preferences;
    /**
     * Filled only by retryResults; while it is null, submitUnsentResults sends nothing.
     */
    private List<TriviaSubmissionInfo> unsentTrivia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the toolbar the action bar, with a tinted back arrow that calls onBackPressed.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.primary));
            Drawable drawable = getDrawable(R.drawable.ic_arrow_back_black_24dp);
            drawable.setTint(getResources().getColor(R.color.secondary));
            toolbar.setNavigationIcon(drawable);
            toolbar.setTitleMarginStart(getResources().getDimensionPixelSize(R.dimen.trivia_toolbar_margin));
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            toolbar.setNavigationContentDescription(R.string.navigation_drawer_open);
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
            toolbar.init();
        }

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.primarySweep));
        }


        quizId = getIntent().getStringExtra(TRIVIA_QUIZ_ID);
        preferences = getSharedPreferences(RETRY_TRIVIA_PREFS, Context.MODE_PRIVATE);

        // Stored submissions are retried before the quiz loads, but only when the trivia feature
        // is enabled for the school and the user is signed in.
        if (isRewardsValid()) {
            retryResults();
        }

        // Attempt to fetch quiz from Realm
        setupQuiz();

        // A local hit builds the pages at once; a miss builds them later in the download callback,
        // so submissionInfo stays null until then.
        if (quiz != null) {
            setupViewPager();
            setupAds();
            submissionInfo = new TriviaSubmissionInfo();
            submissionInfo.setTriviaGameId(quiz.getId());
        }
        else {
            // fetch quiz data because we didn't find a quiz in Realm
            fetchQuiz();
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_trivia;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (toolbar != null) {
            toolbar.setMediaPlayerButtonState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        staticAd.setActive(false);
    }

    private void setupViewPager() {
        // Swiping is turned off, so the user can change pages only through gotoNextScreen.
        triviaViewPager.setUserInputEnabled(false);
        adapter = new TriviaViewPagerAdapter(this);
        // getFragments also sets pageCount, which gotoNextScreen reads.
        adapter.setData(getFragments());
        triviaViewPager.setAdapter(adapter);
    }

    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> list = new ArrayList<>();

        // A null flag counts as false, and a null or empty placement becomes "", which matches
        // neither "BEFORE" nor "AFTER", so no form page is added. For example, with 3 questions
        // and placement "after", the pages are welcome, 3 questions, form and results, so there
        // are 6.
        boolean shouldCollectUserInfo = quiz.getCollectUserInfo() != null ? quiz.getCollectUserInfo() : false;
        String collectUserInfoPlacement = !Strings.isNullOrEmpty(quiz.getUserInfoRequestPlacement()) ? quiz.getUserInfoRequestPlacement() : "";

        list.add(new TriviaWelcomeFragment());

        if (shouldCollectUserInfo && collectUserInfoPlacement.equalsIgnoreCase("BEFORE")) {
            list.add(new TriviaGameCollectUserInfoFragment());
        }

        // Add question fragments
        if(quiz != null && quiz.getQuestions() != null) {
            for (int i = 0; i < quiz.getQuestions().size(); i++) {
                TriviaGameQuestion question = quiz.getQuestions().get(i);
                TriviaQuestionFragment fragment = new TriviaQuestionFragment();
                fragment.setQuestion(question);
                // The order id is the question's zero-based index in the quiz's question list.
                fragment.setQuestionOrderId(i);
                list.add(fragment);
            }
        }

        if (shouldCollectUserInfo && collectUserInfoPlacement.equalsIgnoreCase("AFTER")) {
            list.add(new TriviaGameCollectUserInfoFragment());
        }

        list.add(new TriviaResultsFragment());

        // Always at least 2, because the welcome and results pages are always added.
        pageCount = list.size();

        return list;
    }

    /**
     * Downloads trivia games, plus rewards transactions when rewards are valid, and then looks the
     * quiz up locally again. If it is still missing or the calls fail, a toast is shown and the
     * activity closes.
     */
    public void fetchQuiz() {

        AwsCallManager callManager = new AwsCallManager(MainApplication.getAppContext());

        callManager.addCall("trivia games");

        if(isRewardsValid()) {
            callManager.addCall("rewards transactions");
        }

        callManager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {

                setupQuiz();

                if(quiz != null) {
                    setupViewPager();
                    setupAds();
                    submissionInfo = new TriviaSubmissionInfo();
                    submissionInfo.setTriviaGameId(quiz.getId());
                }
                else {
                    Toast.makeText(TriviaActivity.this, R.string.trivia_unable_to_download, Toast.LENGTH_LONG).show();
                    finish();
                }

            }

            @Override
            public void onFailure(final String message) {
                Toast.makeText(TriviaActivity.this, R.string.trivia_unable_to_download, Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onUpdate(final String callInProgress) {
                return;
            }
        });

    }

    private void setupQuiz() {
        // Sets the action bar title to the quiz name only when the quiz is found.
        quiz = App.dataService().fetchTriviaGameById(quizId);

        if(quiz != null) {
            getSupportActionBar().setTitle(quiz.getName());
        }
    }

    /**
     * This setter and the ones below it write to submissionInfo, which exists only after a quiz
     * has loaded.
     */
    public void addName(String name) {
        submissionInfo.setName(name);
    }

    public void addEmail(String email) {
        submissionInfo.setEmail(email);
    }

    public void addOptIn(boolean optIn) {
        submissionInfo.setOptedInForMarketing(new Boolean(optIn));
    }

    public void addQuestionResponse(String questionId, ArrayList<String> response) {
        submissionInfo.setQuestionResponse(questionId, response);
    }

    /**
     * The first call starts the total at 0; for example, adding 10 and then 5 gives 15.
     */
    public void addEarnedPoints(int points) {
        if(pointsEarned == null) {
            pointsEarned = new Integer(0);
        }
        pointsEarned += points;
    }

    public void addCorrectAnswer() {
        correct += 1;
    }

    public TriviaGame getQuiz() {
        return quiz;
    }

    public int getCorrectAnswers() {
        return correct;
    }

    /**
     * For example, with pageCount 6 and page index 5 on screen, the call returns without moving.
     */
    public void gotoNextScreen() {
        if(currentPage + 1 == pageCount) {
            return;
        }
        ++currentPage;
        triviaViewPager.setCurrentItem(currentPage);
    }

    /**
     * Returns true when the quiz or any of its questions has a positive point value; a null value
     * counts as no points.
     */
    public boolean hasPotentialPoints() {
        if (quiz.getPoints() != null && quiz.getPoints() > 0) return true;
        for(TriviaGameQuestion q : quiz.getQuestions())
            if (q.getPoints() != null && q.getPoints() > 0) return true;
        return false;
    }

    public Integer getPointsEarned() {
        return pointsEarned;
    }

    /**
     * Both checks must pass: the trivia feature is enabled for the stored school, and the account
     * is authenticated.
     */
    public boolean isRewardsValid() {
        School school = App.dataService().fetchSchool();
        return EnabledFeaturesUtil.isTriviaGameEnabled(school) && AccountManager.getInstance(this).isAuthenticated();
    }

    public void submitResults() {
        // Rewards are requested only when they are valid and no transaction is already stored
        // under this quiz's id.
        boolean enableRewards = isRewardsValid() && getQuiz() != null && App.dataService().getTransactionForId(getQuiz().getId()) == null;

        if (submissionInfo != null) {
            EndpointService endpointService = new EndpointService(this);
            endpointService.submitTrivia(submissionInfo, enableRewards, new AwsCallback() {
                @Override
                public void onSuccess(AwsResponse response) {
                    Toast.makeText(TriviaActivity.this, R.string.trivia_results_submitted, Toast.LENGTH_LONG).show();
                    // Clearing the record keeps it from being sent again; earlier unsent records
                    // are then sent.
                    submissionInfo = null;

                    submitUnsentResults();
                }

                @Override
                public void onFailure(final String message, String data) {
                    // When the failure data mentions CreditAlreadyCreatedException, the result is
                    // not stored for retry; any other failure saves submissionInfo locally.
                    if (!data.contains("CreditAlreadyCreatedException")) {
                        Toast.makeText(TriviaActivity.this, R.string.trivia_results_unable_to_submit, Toast.LENGTH_LONG).show();
                        storeFailedResults();
                    }
                    else {
                        Toast.makeText(TriviaActivity.this, R.string.trivia_results_credit_already_created, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public void submitUnsentResults() {
        // The rewards flag comes from the current quiz and is applied to every unsent record.
        boolean enableRewards = isRewardsValid() && getQuiz() != null && App.dataService().getTransactionForId(getQuiz().getId()) == null;

        if (unsentTrivia != null && unsentTrivia.size() > 0) {
            EndpointService endpointService = new EndpointService(this);
            // Each record is sent in its own call. On success, its stored copy is deleted by game
            // id; on failure, the copy stays for a later retry.
            for (TriviaSubmissionInfo t : unsentTrivia) {
                endpointService.submitTrivia(t, enableRewards, new AwsCallback() {
                    @Override
                    public void onSuccess(final AwsResponse response) {
                        App.dataService().deleteUnsentTriviaSubmissionById(t.getTriviaGameId());
                    }

                    @Override
                    public void onFailure(final String message, final String data) {
                        // do nothing
                    }
                });
            }
        }
    }

    /**
     * Records must be loaded before sending, because submitUnsentResults reads only the
     * unsentTrivia field.
     */
    public void retryResults() {
        fetchFailedResults();
        submitUnsentResults();
    }

    public void endTrivia() {
        finish();
    }

    private void fetchFailedResults() {
        unsentTrivia = App.dataService().fetchUnsentTriviaSubmissions();
    }

    private void storeFailedResults() {
        App.dataService().saveRealmObject(submissionInfo);
    }

    private void setupAds() {

        DfpConfiguration dfpConfiguration = App.dataService().fetchDfpConfiguration();
        School school = App.dataService().fetchSchool();
        // A null school or a null flag counts as false, so static sponsors stay enabled.
        boolean disableStaticSponsors = school != null && school.getDisableStaticSponsors() != null ?
                school.getDisableStaticSponsors().booleanValue() : false;

        // The DFP ad is used only when DFP is enabled, a configuration exists and the school
        // disables static sponsors; otherwise a static ad is set up for this quiz's id.
        if(EnabledFeaturesUtil.isDfpEnabled(school) && dfpConfiguration != null && disableStaticSponsors) {
            dfpAd.init(dfpConfiguration.getDefaultDfpServer(this));
            dfpAd.bind();
            dfpAd.setVisibility(View.VISIBLE);
        }
        else {
            // init StaticAd
            staticAd.setParent(adContainer);
            staticAd.setupAd("TRIVIA_GAME", quiz.getId());
            staticAd.setActive(true);
        }
    }
}

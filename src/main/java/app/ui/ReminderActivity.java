/*
 * onCreate attaches an ExitAdPresenter to this activity and starts both the interstitial load and
 * the exit handling. The presenter then drives the screen through ReminderView: it asks for the
 * two containers, toggles the top one and calls showPrompt for the guide card. onResume lets the
 * presenter show the interstitial once it is ready, and onDestroy detaches it before the activity
 * goes away.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanminclean.clean.R;

import app.StringDecoder;
import app.clean.ui.BaseAppActivity;
import app.exit.ad.ExitAdPresenter;
import app.exit.ad.ReminderView;
import app.exit.guide.ExitGuide;

/**
 * Exit screen: a banner on top and the guide card for the action code in its extras (ReminderHelper's
 * code; the rubbish clean when the home screen is left), or the exit interstitial when one is ready.
 */
public class ReminderActivity extends BaseAppActivity implements ReminderView {

    /**
     * Action code used when the launching intent carries none.
     */
    public static final int DEFAULT_ACTION = 14;

    public ExitAdPresenter presenter;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public View guideCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        topContainer = findViewById(R.id.reminder_top_container);
        bottomContainer = findViewById(R.id.reminder_bottom_container);
        guideCard = findViewById(R.id.reminder_guide_card);
        findViewById(R.id.reminder_exit).setOnClickListener(v -> finish());
        presenter = new ExitAdPresenter(this);
        // attach runs before loadInterstitial and handleExit, so the presenter already holds this
        // activity and view when they run.
        presenter.attach(this, this);
        presenter.loadInterstitial();
        presenter.handleExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.showAdIfReady();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showPrompt() {
        ExitGuide guide = presenter.buildGuide(this, getIntent().getIntExtra(StringDecoder.decode(""), DEFAULT_ACTION));
        ((ImageView) findViewById(R.id.reminder_guide_icon)).setImageResource(guide.iconRes);
        ((TextView) findViewById(R.id.reminder_guide_title)).setText(guide.title);
        ((TextView) findViewById(R.id.reminder_guide_desc)).setText(guide.descRes);
        Button action = findViewById(R.id.reminder_guide_action);
        action.setText(guide.buttonTextRes);
        // The guide's own action runs first, then the exit screen closes.
        action.setOnClickListener(v -> {
            guide.onActionClickListener.onClick(v);
            finish();
        });
        // The card is made visible only here, when the presenter asks for the prompt.
        guideCard.setVisibility(View.VISIBLE);
    }

    @Override
    public ViewGroup getTopContainer() {
        return topContainer;
    }

    @Override
    public ViewGroup getBottomContainer() {
        return bottomContainer;
    }

    @Override
    public void setEnabledState(boolean enabled) {
        // Only the top container is toggled; the bottom one keeps its visibility.
        topContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}

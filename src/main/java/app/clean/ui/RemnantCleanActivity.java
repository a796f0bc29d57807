/*
 * Hosts the leftover-files prompt: it reads a RemnantInfo from the starting intent and hands it to
 * CleanPresenter, which then drives the screen through the CleanView callbacks. The presenter adds
 * and removes rows in the content container, fills the status line and gets the top and bottom
 * containers to place its own views. When the extra is missing or is not a RemnantInfo, the screen
 * closes at once; onComplete closes it once the presenter is done.
 */
package app.clean.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanminclean.clean.R;

import java.io.Serializable;

import app.StringDecoder;
import app.clean.remnant.CleanPresenter;
import app.clean.remnant.CleanView;
import app.clean.remnant.RemnantInfo;

/**
 * Prompt shown after an app is uninstalled: the files it left, Cancel / Clean, then the status.
 */
public class RemnantCleanActivity extends BaseActivity<CleanPresenter, CleanView> implements CleanView {

    /**
     * Handed to the presenter by getTopContainer, and its visibility follows the last showResult
     * call.
     */
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public LinearLayout contentContainer;
    public TextView statusView;

    @Override
    public int getLayoutId() {
        return R.layout.apps_remnant_clean;
    }

    @Override
    public CleanPresenter createPresenter() {
        return new CleanPresenter(lifecycleProvider);
    }

    @Override
    public void initViews() {
        topContainer = findViewById(R.id.remnant_top);
        bottomContainer = findViewById(R.id.remnant_bottom);
        contentContainer = findViewById(R.id.remnant_content);
        statusView = findViewById(R.id.remnant_status);
        // A missing extra comes back as null, which fails the instanceof check below and so also
        // finishes the screen.
        Serializable remnant = getIntent().getSerializableExtra(StringDecoder.decode(""));
        if (remnant instanceof RemnantInfo) {
            presenter.showRemnant((RemnantInfo) remnant);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void addView(View view) {
        contentContainer.addView(view);
    }

    @Override
    public void removeView(View view) {
        contentContainer.removeView(view);
    }

    @Override
    public void setStatus(String status) {
        statusView.setText(status);
        // Made visible on each call, so a status line hidden in the layout appears the first time
        // the presenter sets it.
        statusView.setVisibility(View.VISIBLE);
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
    public void onComplete() {
        finish();
    }

    @Override
    public void showResult(boolean success) {
        // GONE rather than INVISIBLE, so on failure the top area gives up its space as well.
        topContainer.setVisibility(success ? View.VISIBLE : View.GONE);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}

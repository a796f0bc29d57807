/*
 * Each row click asks PermissionPresenter for one grant, and "fix all" asks for all of them. Back
 * in onResume after a request, the presenter rechecks states, enables features for what is granted
 * and starts the next pending request. It reports states through onPermissionStates, which
 * rewrites each row as its name plus an on or off label.
 */
package app.permission;

import android.app.Activity;
import android.widget.TextView;

import com.quanminclean.clean.R;

import app.bus.event.BusEvent;
import app.clean.ui.BaseMvpActivity;

/**
 * 权限中心: shows which permissions are on; a row asks for that one, "fix all" asks for each
 * missing one in turn (the next when the user comes back).
 */
public class PermissionCenterActivity extends BaseMvpActivity<PermissionPresenter> implements PermissionView {

    /**
     * ROW_IDS, ROW_NAMES and the states array the presenter reports are parallel by index, so
     * reordering one means reordering all three.
     */
    public static final int[] ROW_IDS = {R.id.perm_basic, R.id.perm_popup, R.id.perm_usage, R.id.perm_notification};
    public static final int[] ROW_NAMES = {R.string.permission_basic, R.string.permission_popup,
            R.string.permission_usage, R.string.permission_notification};

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_center;
    }

    @Override
    public PermissionPresenter createPresenter() {
        return new PermissionPresenter(lifecycleProvider);
    }

    @Override
    public void initViews() {
        for (int i = 0; i < ROW_IDS.length; i++) {
            ((TextView) findViewById(ROW_IDS[i])).setText(ROW_NAMES[i]);
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.perm_basic).setOnClickListener(v -> presenter.requestBasic());
        findViewById(R.id.perm_popup).setOnClickListener(v -> presenter.requestAccessibility());
        findViewById(R.id.perm_usage).setOnClickListener(v -> presenter.requestUsage());
        findViewById(R.id.perm_notification).setOnClickListener(v -> presenter.requestNotification());
        findViewById(R.id.perm_fix_all).setOnClickListener(v -> presenter.requestAll());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until presenter.requested is set, so an ordinary first resume only shows the
        // plain names from initViews.
        if (presenter.requested) {
            presenter.checkPermissions();
            presenter.enableGrantedFeatures();
            presenter.runNextTask();
        }
    }

    @Override
    public void onPermissionStates(boolean[] states) {
        // The loop stops at the shorter of the two lengths; for example, three states update only
        // the first three rows.
        for (int i = 0; i < ROW_IDS.length && i < states.length; i++) {
            ((TextView) findViewById(ROW_IDS[i])).setText(getString(R.string.permission_state,
                    getString(ROW_NAMES[i]), getString(states[i] ? R.string.permission_on : R.string.permission_off)));
        }
    }

    @Override
    public void onEvent(BusEvent event) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}

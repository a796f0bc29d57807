/*
 * Screen with three switches, for the floating ball, automatic memory cleaning and the lock
 * screen. Each user tap is passed to AutoSavePresenter, which calls back through the view methods
 * to set checked and enabled states. When a permission is missing, the screen opens the matching
 * settings page and re-checks when the user returns. onResume refreshes the state every time the
 * screen comes back.
 */
package app.clean.ui;

import android.app.Activity;
import android.widget.Switch;

import com.quanminclean.clean.R;

import app.bus.event.BusEvent;
import app.settings.presenter.AutoSavePresenter;
import app.settings.view.AutoSaveView;
import app.util2.PermissionUtils;

/**
 * 自动加速设置: 悬浮球开关 (需要悬浮窗权限), 自动内存清理开关 (需要后台弹出权限), 锁屏开关.
 * A switch whose permission is missing sends the user to grant it; the presenter checks again on return.
 */
public class AutoCleanActivity extends BaseMvpActivity<AutoSavePresenter> implements AutoSaveView {

    /**
     * Request code used when asking for the overlay permission in setSwitchOn.
     */
    public static final int REQUEST_FLOAT = 300;

    public Switch floatSwitch;
    public Switch autoCleanSwitch;
    public Switch lockSwitch;
    /**
     * Set when the popup settings page is opened, so the next onResume knows to check that
     * permission once.
     */
    public boolean popupRequested;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_clean;
    }

    @Override
    public AutoSavePresenter createPresenter() {
        return new AutoSavePresenter(lifecycleProvider);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        // Click listeners, not checked-change listeners, are used so only user taps reach the
        // presenter; setChecked calls from the presenter do not loop back.
        floatSwitch.setOnClickListener(v -> presenter.onFloatSwitchChanged(floatSwitch.isChecked()));
        autoCleanSwitch.setOnClickListener(v -> presenter.onToggle(autoCleanSwitch.isChecked()));
        lockSwitch.setOnClickListener(v -> presenter.onLockSwitchChanged(this, lockSwitch.isChecked()));
    }

    @Override
    public void setContentView(int layoutResID) {
        // The switches are looked up as soon as the layout is set, so they exist before any later
        // setup code uses them.
        super.setContentView(layoutResID);
        floatSwitch = findViewById(R.id.switch_float);
        autoCleanSwitch = findViewById(R.id.switch_auto_clean);
        lockSwitch = findViewById(R.id.switch_lock);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
        if (popupRequested) {
            // The flag is cleared before the check, so the permission is checked only on the first
            // return from settings.
            popupRequested = false;
            presenter.checkPopupPermission();
        }
    }

    @Override
    public void onEvent(BusEvent event) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setFloatChecked(boolean checked) {
        floatSwitch.setChecked(checked);
    }

    @Override
    public void setAutoCleanEnabled(boolean enabled) {
        autoCleanSwitch.setEnabled(enabled);
    }

    @Override
    public void requestPopupPermission() {
        popupRequested = true;
        PermissionUtils.openPermissionSettings(this, 0);
    }

    @Override
    public void setLockChecked(boolean checked) {
        lockSwitch.setChecked(checked);
    }

    @Override
    public void setSwitchOn(boolean on) {
        floatSwitch.setChecked(on);
        // When the switch ends up off, the presenter is marked pending and the overlay permission
        // is requested, so the permission result can finish the change.
        if (!on) {
            presenter.setPending(true);
            PermissionUtils.requestOverlayPermissionWithTip(this, REQUEST_FLOAT);
        }
    }

    @Override
    public void setAutoCleanChecked(boolean checked) {
        autoCleanSwitch.setChecked(checked);
    }

    @Override
    public void setFloatEnabled(boolean enabled) {
        floatSwitch.setEnabled(enabled);
    }
}

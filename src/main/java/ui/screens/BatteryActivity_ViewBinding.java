/*
 * Wires the battery screen's views into the fields of a BatteryActivity and later releases them.
 * The constructor looks up each view under the given root by resource id and stores it in the
 * activity, cast to the field's type. unbind clears the same fields. The constructor must run
 * before the activity touches any bound field, and unbind may run only once per binding.
 */
package ui.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quanminclean.clean.R;

import app.StringDecoder;
import app.clean.ui.Animations;
import app.clean.ui.BatteryHeaderView;
import app.clean.ui.BatteryScanView;
import app.clean.ui.JunkProgressView;

public class BatteryActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. It becomes null after unbind, which is how a second unbind
     * is detected.
     */
    public BatteryActivity target;

    @UiThread
    public BatteryActivity_ViewBinding(BatteryActivity batteryActivity, View view) {
        this.target = batteryActivity;
        // Each lookup uses Butter Knife's required variant, so a view that is absent from the
        // hierarchy or has another class throws instead of leaving the field null.
        batteryActivity.batteryLayout = Utils.findRequiredViewAsType(view, R.id.battery_layout, StringDecoder.decode(""), RelativeLayout.class);
        batteryActivity.headerView = Utils.findRequiredViewAsType(view, R.id.header_battery, StringDecoder.decode(""), BatteryHeaderView.class);
        batteryActivity.lavBatteryScan = Utils.findRequiredViewAsType(view, R.id.lav_battery_scan, StringDecoder.decode(""), RelativeLayout.class);
        batteryActivity.bsvScan = Utils.findRequiredViewAsType(view, R.id.bsv_scan, StringDecoder.decode(""), BatteryScanView.class);
        batteryActivity.lavBatteryClean = Utils.findRequiredViewAsType(view, R.id.lav_battery_clean, StringDecoder.decode(""), LottieAnimationView.class);
        batteryActivity.layoutBattery = Utils.findRequiredViewAsType(view, R.id.layout_battery, StringDecoder.decode(""), RelativeLayout.class);
        // The theme view is kept as a plain View, so no cast or type check is made for it.
        batteryActivity.vTheme = Utils.findRequiredView(view, R.id.v_battery_theme, StringDecoder.decode(""));
        // The power text is bound as the Animations class rather than TextView, so the view in the
        // layout must be that class or a subclass, or the lookup throws.
        batteryActivity.tvBatteryPower = Utils.findRequiredViewAsType(view, R.id.tv_battery_power, StringDecoder.decode(""), Animations.class);
        batteryActivity.tvBatteryPowerLabel = Utils.findRequiredViewAsType(view, R.id.tv_battery_power_label, StringDecoder.decode(""), TextView.class);
        batteryActivity.pwLoading = Utils.findRequiredViewAsType(view, R.id.pw_battery_loading, StringDecoder.decode(""), JunkProgressView.class);
        batteryActivity.ivGroupTopAll = Utils.findRequiredViewAsType(view, R.id.iv_group_top_all, StringDecoder.decode(""), ImageView.class);
        batteryActivity.rvBattery = Utils.findRequiredViewAsType(view, R.id.rv_battery, StringDecoder.decode(""), RecyclerView.class);
        batteryActivity.btnBatterySaver = Utils.findRequiredViewAsType(view, R.id.btn_battery_saver, StringDecoder.decode(""), Button.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BatteryActivity batteryActivity = this.target;
        if (batteryActivity == null) {
            // Reached on a second unbind, since the first one clears target.
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // Clearing target before the fields makes any further unbind fail at the check above.
        // Nulling each field stops the activity from keeping views after the binding is released.
        this.target = null;
        batteryActivity.batteryLayout = null;
        batteryActivity.headerView = null;
        batteryActivity.lavBatteryScan = null;
        batteryActivity.bsvScan = null;
        batteryActivity.lavBatteryClean = null;
        batteryActivity.layoutBattery = null;
        batteryActivity.vTheme = null;
        batteryActivity.tvBatteryPower = null;
        batteryActivity.tvBatteryPowerLabel = null;
        batteryActivity.pwLoading = null;
        batteryActivity.ivGroupTopAll = null;
        batteryActivity.rvBattery = null;
        batteryActivity.btnBatterySaver = null;
    }
}

/*
 * Battery-saver screen. initView disables the saver button and starts a scan: the scan reads the
 * battery into a BatteryModel, hides the battery and cleaning views and shows the scan view. When
 * the scan view reports that its run to 100 has finished, a BatteryScanCallback built with the
 * read percentage receives onFinished. The saver button disables itself, plays the cleaning
 * animation if one is loaded, then opens the result screen and finishes. Going back or being
 * destroyed sets scanStopped.
 */
package ui.screens;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.quanminclean.clean.R;

import app.clean.ui.Animations;
import app.clean.ui.BaseActivity;
import app.clean.ui.BatteryHeaderView;
import app.clean.ui.BatteryScanCallback;
import app.clean.ui.BatteryScanView;
import app.clean.ui.FunctionActivity;
import app.clean.ui.JunkProgressView;
import h.q.a.ScanResult;

/**
 * Battery saver: scans the battery, then shows its level counting up and offers the saver.
 */
public class BatteryActivity extends BaseActivity implements View.OnClickListener {

    /** the result screen's type: the home battery card's id */
    public static final int RESULT_TYPE = 4;

    public RelativeLayout batteryLayout;
    public BatteryHeaderView headerView;
    public RelativeLayout lavBatteryScan;
    public BatteryScanView bsvScan;
    public LottieAnimationView lavBatteryClean;
    public RelativeLayout layoutBattery;
    public View vTheme;
    public Animations tvBatteryPower;
    public TextView tvBatteryPowerLabel;
    public JunkProgressView pwLoading;
    public ImageView ivGroupTopAll;
    public RecyclerView rvBattery;
    public Button btnBatterySaver;

    public BatteryModel batteryModel;
    /**
     * Set to true on back press and on destroy, and never reset in this class. isScanStopped
     * reports it.
     */
    public boolean scanStopped;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BatteryActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery;
    }

    @Override
    public void initView() {
        headerView.setup(R.string.battery_saver_title, this);
        btnBatterySaver.setOnClickListener(this);
        btnBatterySaver.setEnabled(false);
        startScan();
    }

    public void startScan() {
        batteryModel = BatteryModel.read(this);
        layoutBattery.setVisibility(View.GONE);
        lavBatteryClean.setVisibility(View.GONE);
        lavBatteryScan.setVisibility(View.VISIBLE);
        // The percentage is taken once, at scan start. The callback therefore works with the level
        // read at that moment, even if the battery changes while the scan view animates.
        final BatteryScanCallback callback = new BatteryScanCallback(this, batteryModel.getPercent());
        bsvScan.setProgress(100, true, event -> {
            // Only the event flagged finished triggers onFinished, and it passes an empty
            // ScanResult.
            if (event.finished) {
                callback.onFinished(new ScanResult());
            }
        });
    }

    public Activity getActivity() {
        return this;
    }

    public BatteryModel getBatteryModel() {
        return batteryModel;
    }

    public boolean isScanStopped() {
        return scanStopped;
    }

    public void onScanFinished() {
        pwLoading.setVisibility(View.GONE);
    }

    public void setBatteryPercent(int percent) {
        tvBatteryPower.setText(String.valueOf(percent));
        // Below 20 the theme turns red, otherwise green: 19 gives red, and 20 gives green.
        vTheme.setBackgroundColor(percent < 20 ? Color.parseColor("#FFE53935") : Color.parseColor("#FF43A047"));
    }

    public void save() {
        btnBatterySaver.setEnabled(false);
        layoutBattery.setVisibility(View.GONE);
        lavBatteryClean.setVisibility(View.VISIBLE);
        // With no composition loaded there is nothing to play and no end event would come, so the
        // result is shown at once.
        if (lavBatteryClean.getComposition() == null) {
            showResult();
            return;
        }
        // The listener is added before playAnimation, so the end event that opens the result
        // cannot be missed.
        lavBatteryClean.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showResult();
            }
        });
        lavBatteryClean.playAnimation();
    }

    /** The saver is done: the result screen takes over. */
    public void showResult() {
        FunctionActivity.start(this, R.string.battery_saver_title, RESULT_TYPE, getString(R.string.freed));
        // Finishing here removes this screen from the back stack, so pressing back on the result
        // screen does not return to the saver.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_battery_saver) {
            save();
        } else if (id == R.id.header_left) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        scanStopped = true;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        scanStopped = true;
        super.onDestroy();
    }
}

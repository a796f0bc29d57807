/*
 * CPU-cooler screen. initView sets up the header with this activity as its click listener, so the
 * header's back button leads to onBackPressed. It then gives the battery temperature to a wave
 * view inside contentView as its percent and starts the wave. contentView has to be assigned
 * before initView runs, because the wave view is looked up inside it.
 */
package ui.screens;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quanminclean.clean.R;

import app.clean.ui.BaseActivity;
import app.clean.ui.BatteryHeaderView;
import app.clean.ui.WaveView;
import app.util2.BatteryUtils;

/**
 * CPU cooler: its content container shows the phone's temperature as a rising wave.
 */
public class CpuCoolerActivity extends BaseActivity implements View.OnClickListener {

    public View contentView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CpuCoolerActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cpu_cooler;
    }

    @Override
    public void initView() {
        BatteryHeaderView header = findViewById(R.id.header_cpu_cooler);
        header.setup(R.string.cpu_cooler_title, this);
        WaveView wave = contentView.findViewById(R.id.wv_cpu_temperature);
        wave.setPercent(BatteryUtils.getBatteryTemperature(this));
        wave.startWave();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_left) {
            onBackPressed();
        }
    }
}

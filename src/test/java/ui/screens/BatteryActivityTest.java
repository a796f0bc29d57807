/*
 * Drives the battery screen through Robolectric: a sticky battery broadcast feeds the scan, the
 * scan callback shows the battery layout and sets the saver button from the model, and a click on
 * the saver hands over to the result screen. A stopped scan must leave the layout alone, and the
 * CPU cooler screen must show its temperature view once set up.
 */
package ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.StringDecoder;
import app.clean.ui.BatteryScanCallback;
import app.clean.ui.CleanHostActivity;
import app.clean.ui.FunctionActivity;
import h.q.a.ScanResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryActivityTest {

    @Test
    public void showsTheBatteryLevelAfterTheScanAndOffersTheSaver() {
        Application app = RuntimeEnvironment.getApplication();
        // the sticky battery broadcast, under the action and extra names BatteryUtils reads
        app.sendStickyBroadcast(new Intent(StringDecoder.decode("")).putExtra(StringDecoder.decode(""), 57));
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        // Moves the main looper's clock on by 3 seconds, so delayed scan steps run and the scan
        // animation is hidden before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.GONE, activity.lavBatteryScan.getVisibility());
        assertEquals(View.VISIBLE, activity.layoutBattery.getVisibility());
        // 57 is the level carried by the sticky broadcast, shown as plain text.
        assertEquals("57", activity.tvBatteryPower.getText().toString());
        assertTrue(activity.btnBatterySaver.isEnabled());

        // The click shows the clean animation and disables the saver button at once.
        activity.btnBatterySaver.performClick();
        assertEquals(View.VISIBLE, activity.lavBatteryClean.getVisibility());
        assertFalse(activity.btnBatterySaver.isEnabled());
        // with no animation to play the result screen of the battery takes over at once
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), result.getComponent().getClassName());
        // The extra is read with -1 as its default, so a missing extra fails here instead of
        // matching the battery type.
        assertEquals(BatteryActivity.RESULT_TYPE, result.getIntExtra(CleanHostActivity.EXTRA_RESULT_TYPE, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saverButtonFollowsTheModelAndAStoppedScanShowsNothing() {
        BatteryActivity activity = Robolectric.buildActivity(BatteryActivity.class).setup().get();
        // With this model (level 80, false), the saver button stays disabled after the callback,
        // so its state comes from the model and not from the scan.
        activity.batteryModel = new BatteryModel(80, false);
        new BatteryScanCallback(activity, 80).onFinished(new ScanResult());
        assertFalse(activity.btnBatterySaver.isEnabled());
        assertEquals(View.VISIBLE, activity.layoutBattery.getVisibility());

        activity.layoutBattery.setVisibility(View.GONE);
        // With scanStopped set, onFinished must leave the layout as it is (GONE), so a scan that
        // finishes after being stopped shows no result.
        activity.scanStopped = true;
        new BatteryScanCallback(activity, 80).onFinished(new ScanResult());
        assertEquals(View.GONE, activity.layoutBattery.getVisibility());
    }

    @Test
    public void cpuCoolerOpensWithItsContent() {
        CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        // isShown is true only when the view and all its ancestors are visible and attached, so
        // this checks the whole path down to the temperature view.
        assertTrue(activity.contentView.isShown());
        assertTrue(activity.contentView.findViewById(com.quanminclean.clean.R.id.wv_cpu_temperature).isShown());
    }
}

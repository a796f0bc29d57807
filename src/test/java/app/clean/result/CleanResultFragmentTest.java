package app.clean.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanminclean.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.clean.ui.CleanHostActivity;
import app.clean.ui.FunctionActivity;

/**
 * PermissionUtils.isAllPermissionsGranted asks the app-op service and op under hidden ("") names, which
 * throws; the shadow answers "all granted" in its place so the screen's own work can be seen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "app.util2",
        shadows = CleanResultFragmentTest.ShadowPermissionUtils.class)
public class CleanResultFragmentTest {

    @Implements(className = "app.util2.PermissionUtils")
    public static class ShadowPermissionUtils {
        @Implementation
        protected static boolean isAllPermissionsGranted(Context ctx) {
            return true;
        }
    }

    private FunctionActivity open(int resultType) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = CleanHostActivity.intent(app, FunctionActivity.class, R.string.clean_wx, resultType)
                .putExtra(CleanHostActivity.EXTRA_MESSAGE, "12.5MB");
        FunctionActivity activity = Robolectric.buildActivity(FunctionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(FunctionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Speed-up result: title, freed size, and the speed and network cards. The argument keys are hidden
     * (all ""), so the title put under one of them is read back as the default title.
     */
    @Test
    public void showsTitleSizeAndTheCardsOfItsType() {
        FunctionActivity activity = open(1);
        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.header_title));
        assertEquals("12.5MB", text(activity, R.id.tv_released));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_result_action).getVisibility());
        assertEquals(activity.getString(R.string.result_action_speed_title, "0"), text(activity, R.id.tv_action_title));
        assertEquals(activity.getString(R.string.result_action_net_wrok_title), text(activity, R.id.tv_action_title_next));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_more_action_next).getVisibility());
    }

    /** Types 2-5, 7, 12 show an ad slot in place of the cards. */
    @Test
    public void batteryTypeShowsNoCards() {
        FunctionActivity activity = open(3);
        assertEquals("12.5MB", text(activity, R.id.tv_released));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_result_action).getVisibility());
    }
}

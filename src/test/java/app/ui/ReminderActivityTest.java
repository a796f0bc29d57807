package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanminclean.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import app.clean.ui.MainActivity;
import app.exit.ad.ReminderHelper;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    /** Backing out of the home screen closes it and opens the exit screen, which (no interstitial from the
     *  stand-in SDK) shows its guide card. */
    @Test
    public void backOnHomeShowsExitGuide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<ReminderActivity> controller = Robolectric.buildActivity(ReminderActivity.class, next);
        // the banner's network check asks for a system service by a hidden (empty) name: give it one
        ShadowContextImpl context = Shadow.extract(controller.get().getBaseContext());
        context.setSystemService("", main.getSystemService(ConnectivityManager.class));
        ReminderActivity exit = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, exit.guideCard.getVisibility());
        assertTrue(((TextView) exit.findViewById(R.id.reminder_guide_title)).getText().length() > 0);
    }

    /** With the features off (as they start), the reminder opens the exit screen on one feature's guide. */
    @Test
    public void reminderOpensTheExitScreen() {
        ReminderHelper.launchReminder(RuntimeEnvironment.getApplication());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Checks that SimpleTitleActivity shows the title resource it was started with and that its
 * header's left button closes it.
 */
package app.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quanminclean.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application keeps app start-up out of this screen test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleTitleActivityTest {

    @Test
    public void showsTheTitleItWasStartedWithAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The title is passed as a string resource id (an int), and the screen shows the matching
        // string.
        Intent intent = new Intent(app, SimpleTitleActivity.class)
                .putExtra(SimpleTitleActivity.EXTRA_TITLE, R.string.app_name);
        SimpleTitleActivity activity = Robolectric.buildActivity(SimpleTitleActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.header_title);
        assertEquals(app.getString(R.string.app_name), title.getText().toString());

        // header_left acts as back: clicking it finishes the activity.
        activity.findViewById(R.id.header_left).performClick();
        assertTrue(activity.isFinishing());
    }
}

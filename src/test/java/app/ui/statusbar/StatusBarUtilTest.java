/*
 * Checks that StatusBarUtil.addStatusBarHeight on a view whose height is WRAP_CONTENT keeps that
 * height and adds the status bar height as top padding.
 */
package app.ui.statusbar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusBarUtilTest {

    @Test
    public void wrapContentViewKeepsItsHeightAndGetsTheBarAsPadding() {
        Application context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        StatusBarUtil.addStatusBarHeight(context, view);
        // The height must stay WRAP_CONTENT rather than being replaced by a fixed value.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.getLayoutParams().height);
        // The padding must equal the value that getStatusBarHeight reports for the same context.
        assertEquals(StatusBarUtil.getStatusBarHeight(context), view.getPaddingTop());
    }
}

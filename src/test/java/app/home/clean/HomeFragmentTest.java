/*
 * Starts MainActivity and takes the clean tab's HomeFragment from its pager adapter. The tests
 * check that the grid the presenter builds appears in the tab and that a card click starts the
 * matching screen. Both tests read gridItems only after calling presenter.setPercent(70).
 */
package app.home.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanminclean.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.clean.ui.MainActivity;
import app.util3.ClickUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private HomeFragment launchHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (HomeFragment) activity.pagerAdapter.getItem(MainActivity.PAGE_CLEAN);
    }

    /** The presenter's grid reaches the tab: boost, deep clean, CPU (no WeChat), video, network, virus. */
    @Test
    public void homeTabShowsTheGridItsPresenterSends() {
        HomeFragment home = launchHome();
        home.presenter.setPercent(70);

        assertEquals(6, home.gridItems.size());
        RecyclerView grid = home.rootView.findViewById(R.id.rv_home_grid);
        // The test lays the RecyclerView out by hand in a 1080x1920 frame so that it creates its
        // child rows.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Child 0 is the first card, whose title must be the home_fun_speed string.
        TextView firstTitle = grid.getChildAt(0).findViewById(R.id.tv_core_menu);
        assertEquals(home.getString(R.string.home_fun_speed), firstTitle.getText().toString());
    }

    /** A card click opens its screen: the grid's CPU card (shown when WeChat is absent) opens the CPU cooler. */
    @Test
    public void cardClickOpensItsScreen() {
        HomeFragment home = launchHome();
        home.presenter.setPercent(70);
        assertEquals(R.string.home_fun_cpu, home.gridItems.get(2).getTitle());

        // Zeroes the shared lastClickTime so a recent click elsewhere cannot cause this one to be
        // ignored.
        ClickUtils.lastClickTime = 0;
        // Index 2 is the CPU card, as the title assertion above checks, and onItemClick receives
        // that same position.
        home.gridItems.get(2).getClickListener().onItemClick(2);

        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertNotNull(started);
        // Compared as a class name string, so only the started component's name must match.
        assertEquals("ui.screens.CpuCoolerActivity", started.getComponent().getClassName());
    }
}

/*
 * Drives the banner loader against a real Robolectric activity twice: once with the network
 * reported absent and once with it present. Each success flag the callback reports is recorded.
 * The load helper prepares connectivity, starts the load, then idles the main looper, so posted
 * callbacks have run before the assertions read the shared results list and the container's
 * visibility.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest {

    /**
     * Holds every onResult flag in arrival order. JUnit makes a new instance for each test method,
     * so each test starts with an empty list.
     */
    private final List<Boolean> results = new ArrayList<>();

    private FrameLayout load(boolean online) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // the network check asks for the service under its hidden (empty) name
        ShadowContextImpl context = Shadow.extract(activity.getBaseContext());
        context.setSystemService("", connectivity);
        if (!online) {
            // Clearing the active network info makes the offline case. The online case keeps the
            // network that Robolectric's connectivity shadow reports by default.
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        FrameLayout container = new FrameLayout(activity);
        new BannerAdLoader().loadBanner(activity, container, 300, new BannerAdLoader.BannerCallback() {
            @Override
            public void onResult(boolean success) {
                results.add(success);
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onClick() {
            }
        });
        // Runs whatever the loader posted to the main thread, so results is filled before the
        // helper returns.
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    @Test
    public void withoutNetworkTheSdkIsNotAskedAndTheContainerStays() {
        FrameLayout container = load(false);
        assertEquals(List.of(false), results);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    /**
     * Both cases report failure. Only the container's visibility separates them: it is expected to
     * go GONE only when the SDK was reached and answered.
     */
    @Test
    public void onlineTheSdkAnswersNoAdAndTheContainerHides() {
        FrameLayout container = load(true);
        assertEquals(List.of(false), results);
        assertEquals(View.GONE, container.getVisibility());
    }
}

/*
 * Starts a real ScanManager scan and checks that two presenters subscribed to it hear their
 * categories. EventPresenter must call each of showImages, showVideos and showFiles once, and
 * ScanPresenter must get an onAdded for each default type id. Each callback appends a tagged
 * entry. The test polls the main looper for up to 10 seconds until three shown entries and four
 * added entries exist.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.clean.model.CacheBucket;
import app.clean.task.ScanCallback;
import app.clean.task.ScanPresenter;
import app.scan.task.MessageWrapper;
import app.scan.task.ScanManager;

@RunWith(RobolectricTestRunner.class)
public class EventPresenterTest {

    @Test
    public void presentersHearTheirCategoriesFromARunningScan() throws Exception {
        // Clears the static singleton and its listeners so the scan starts with no state from
        // other tests.
        ScanManager.INSTANCE = null;
        ScanManager.listeners.clear();
        ScanManager.getInstance().start();
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        final List<String> shown = new ArrayList<>();
        final List<Integer> added = new ArrayList<>();

        EventPresenter events = new EventPresenter(null);
        events.attach(new EventView() {
            public void showVideos(long size, SparseArray<CacheBucket> data) { shown.add("route" + size); }
            public void showFiles(long size) { shown.add("duration" + size); }
            // The prefixes only tag which method ran; each is followed by the reported size.
            public void showImages(long size, SparseArray<CacheBucket> data) { shown.add("counts" + size); }
            public Activity getActivity() { return activity; }
        }, null);
        events.subscribeAll();
        ScanPresenter scans = new ScanPresenter(null);
        scans.attach(new ScanCallback() {
            public void onAdded(int type, MessageWrapper item) {
                // Synchronized because the main test thread reads the list while callbacks may
                // arrive on other threads. Each entry is type*100 plus file count, so type 6 with
                // no files gives 600.
                synchronized (added) { added.add(type * 100 + item.files.size()); }
            }
            public void onRemoved(int type, MessageWrapper item) { }
            public Activity getActivity() { return activity; }
        }, null);
        // The default type ids are expected to produce 600, 700, 900 and 1100, that is, types 6,
        // 7, 9 and 11 with zero files each.
        scans.observeAdded(scans.defaultTypeIds);

        long end = System.currentTimeMillis() + 10000;
        // The loop ends once both counts are reached or 10 s have passed; the asserts then catch
        // any shortfall.
        while ((shown.size() < 3 || added.size() < 4) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the WeChat paths are hidden strings: each category reports empty
        assertEquals(3, shown.size());
        assertEquals(true, shown.contains("counts0") && shown.contains("route0") && shown.contains("duration0"));
        synchronized (added) {
            assertEquals(4, added.size());
            assertEquals(true, added.contains(600) && added.contains(700) && added.contains(900) && added.contains(1100));
        }
    }
}

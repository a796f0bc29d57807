package app.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.clean.file.bean.FileInfo;
import app.scan.task.MessageWrapper;
import app.scan.task.ScanManager;

@RunWith(RobolectricTestRunner.class)
public class JunkScanActivityTest {

    @After
    public void stopEngine() {
        ScanManager.getInstance().started = false;
        ScanManager.listeners.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File make(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    /**
     * The screen lists the files the engine reports for its categories and deletes the selected ones.
     * The engine's own scan cannot report found files here: its folders for these categories and its
     * store's schema are hidden (""). So the engine is marked running without scanning, and the test
     * hands the engine's delivery a category report of the files it made.
     */
    @Test
    public void listsWhatTheEngineReportsAndDeletesTheSelected() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        File a = make(dir, "a.mp4");
        File b = make(dir, "b.mp4");
        List<FileInfo> found = new ArrayList<>();
        for (File f : new File[]{a, b}) {
            FileInfo info = new FileInfo();
            info.setName(f.getName());
            info.setPath(f.getAbsolutePath());
            info.setSize(f.length());
            info.setCleanType(17);
            found.add(info);
        }
        ScanManager.getInstance().started = true;

        JunkScanActivity activity = Robolectric.buildActivity(JunkScanActivity.class).setup().get();
        assertEquals(1, ScanManager.listeners.get(17).size());
        ScanManager.deliver(ScanManager.listeners.get(17).get(0), new MessageWrapper(17, found, null));
        await(() -> activity.files.size() == 2);
        assertEquals(2, activity.rvContent.getAdapter().getItemCount());

        activity.ivSelect.performClick();
        assertTrue(activity.ivSelect.isSelected());
        shadowOf(Looper.getMainLooper()).idle();   // clicks are debounced until the main loop turns
        activity.tvDelete.performClick();
        await(() -> !a.exists() && !b.exists());
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertEquals(0, activity.rvContent.getAdapter().getItemCount());
    }
}

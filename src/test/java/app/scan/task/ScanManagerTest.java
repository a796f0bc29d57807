/*
 * Covers the storage scan. Posting ItemInfo(1119) on the EventBus with storage permission granted
 * starts ScanManager, and a listener registered for a category gets its onScanned result.
 * FileScanner walks the external storage tree for files of one clean type, and refresh deletes the
 * chosen files. The file helper writes zero-filled files of exact sizes, so every reported size
 * can be checked to the byte.
 */
package app.scan.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.bus.EventBus;
import app.clean.file.bean.FileInfo;
import app.clean.model2.ItemInfo;
import app.util2.FileScanner;
import h.t.a.app.CleanCallbacks;

@RunWith(RobolectricTestRunner.class)
public class ScanManagerTest {

    /**
     * Creates any missing parent directories and writes size zero bytes, so the file's length
     * equals size.
     */
    private static File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void storageGrantStartsTheScanAndEachCategoryReachesItsListener() throws Exception {
        file("Download/setup.apk", 100);
        // Resets the singleton and listeners so this post is what starts the scan.
        ScanManager.INSTANCE = null;
        ScanManager.listeners.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EventBus.getInstance().post(new ItemInfo(1119));
        // started must already be true when post returns.
        assertTrue(ScanManager.getInstance().started);

        final CountDownLatch latch = new CountDownLatch(1);
        final long[] reported = {-1, -1};
        ScanManager.getInstance().register(26, new CleanCallbacks.EventListener() {
            public void onProgress(int type, long size) { }
            public void onScanned(int type, List<FileInfo> files, long totalSize) {
                // Stores the count and total and releases the latch; both stay -1 if onScanned
                // never runs.
                reported[0] = files.size();
                reported[1] = totalSize;
                latch.countDown();
            }
            public void onFileFound(int type, FileInfo fileInfo) { }
            public void onFinish() { }
        });
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper between short waits so results posted there are delivered, and
        // gives up after 10 s.
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(20, TimeUnit.MILLISECONDS);
        }
        // the MediaStore column names are hidden strings: the audio category reports empty
        assertEquals(0, reported[0]);
        assertEquals(0, reported[1]);
        assertTrue(ScanManager.getInstance().isCompleted(26));
    }

    @Test
    public void junkWalkFindsApkTempAndLogFilesAndRefreshDeletesTheChosenOnes() throws Exception {
        File apk = file("Download/setup.apk", 100);
        file("cache/a/b.tmp", 50);
        file("logs/c.log", 30);
        file("Pictures/d.jpg", 20);
        File root = Environment.getExternalStorageDirectory();
        long now = System.currentTimeMillis();

        List<FileInfo> apks = new ArrayList<>();
        // Type 21 collects only the .apk file. The returned total counts only matching files: 100,
        // not 100+50+30+20.
        long walked = FileScanner.scanFiles(root, apks, 21, now, true, 0, 0L);
        assertEquals(1, apks.size());
        assertEquals(100, apks.get(0).getSize());
        // Each FileInfo carries the clean type it was collected under.
        assertEquals(21, apks.get(0).getCleanType());
        assertEquals(100, walked);
        List<FileInfo> temps = new ArrayList<>();
        // Type 22 must find b.tmp under cache/a, and type 23 exactly one .log file.
        FileScanner.scanFiles(root, temps, 22, now, true, 0, 0L);
        assertEquals("b.tmp", temps.get(0).getName());
        List<FileInfo> logs = new ArrayList<>();
        FileScanner.scanFiles(root, logs, 23, now, true, 0, 0L);
        assertEquals(1, logs.size());

        // refresh with type 21 deletes the listed files, and the loop polls for up to 5 s for the
        // APK to disappear.
        ScanManager.getInstance().refresh(apks, 21);
        long end = System.currentTimeMillis() + 5000;
        while (apk.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(apk.exists());
    }

    @Test
    public void aPathWalkReportsEachFileAtItsOwnSize() throws Exception {
        file("Download/setup.apk", 100);
        List<FileInfo> found = new ArrayList<>();
        // Each path is joined to the root; type 3 reports the file at its own 100 bytes, and the
        // returned total matches.
        long total = FileScanner.scanPaths(Environment.getExternalStorageDirectory().getAbsolutePath(),
                new String[]{"/Download/setup.apk"}, found, 3, System.currentTimeMillis(), false, 0L, null);
        assertEquals(100, found.get(0).getSize());
        assertEquals(100, total);
    }
}

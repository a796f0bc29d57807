package app.clean.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.clean.file.bean.FileInfo;
import app.scan.task.ScanManager;
import h.t.a.app.CleanCallbacks;

/** Files on disk and scan-engine deliveries for the media screens' tests. */
public final class MediaFixtures {

    private MediaFixtures() {
    }

    /** A started engine with no listeners and nothing completed (the screens wait for its delivery). */
    public static void resetEngine() {
        ScanManager.listeners.clear();
        ScanManager.getInstance().started = true;
        ScanManager.getInstance().completed.clear();
    }

    public static FileInfo file(String name, int bytes, long lastModified) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        FileInfo info = new FileInfo();
        info.setName(name);
        info.setPath(file.getAbsolutePath());
        info.setSize(bytes);
        info.setLastModified(lastModified);
        return info;
    }

    /** The engine hands the category's files to the listeners registered for it (from its worker thread). */
    public static void deliver(int type, FileInfo... files) {
        List<FileInfo> list = new ArrayList<>();
        for (FileInfo f : files) {
            list.add(f);
        }
        for (CleanCallbacks.EventListener listener : new ArrayList<>(ScanManager.listeners.get(type))) {
            listener.onScanned(type, list, 0);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background deletes), at most 5 s. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    /** Lays out the list and returns its row views. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}

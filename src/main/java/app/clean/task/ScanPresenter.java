/*
 * Connects scan results to a ScanCallback view. observeAdded and observeRemoved register a
 * listener with the ScanManager singleton for each given type id. Each onScanned result is wrapped
 * in a MessageWrapper and passed to the view's onAdded or onRemoved. typeIdsFor picks one of two
 * fixed id arrays for a tab, and countSelected counts selected children across the CacheGroup
 * models for those ids.
 */
package app.clean.task;

import android.util.SparseArray;

import app.StringDecoder;
import h.t.a.app.CleanCallbacks;
import app.mvp.BasePresenter;
import app.clean.file.bean.FileInfo;
import app.clean.model.CacheBucket;
import app.clean.model.CacheChild;
import app.clean.model.CacheGroup;
import com.trello.rxlifecycle4.LifecycleProvider;
import app.scan.task.MessageWrapper;
import app.scan.task.ScanManager;

import java.util.List;

public class ScanPresenter extends BasePresenter<ScanCallback> {

    public ScanPresenter(LifecycleProvider context) {
        super(context);
    }

    public int[] defaultTypeIds = {6, 7, 9, 11};
    public int[] alternateTypeIds = {17, 18, 19, 20};

    /**
     * Registers one new listener per id, and only onScanned reaches the view; progress,
     * single-file and finish events do nothing. The MessageWrapper gets null as its third
     * argument.
     */
    public void observeAdded(int[] typeIds) {
        for (int typeId : typeIds) {
            ScanManager.getInstance().register(typeId, new CleanCallbacks.EventListener() {


                @Override
                public void onScanned(int type, List<FileInfo> files, long timeStamp) {
                    MessageWrapper wrapper = new MessageWrapper(type, files, null);
                    view.onAdded(type, wrapper);
                }

                @Override
                public void onProgress(int type, long scannedSize) {

                }

                @Override
                public void onFileFound(int type, FileInfo item) {

                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * Same as observeAdded, except that results go to view.onRemoved.
     */
    public void observeRemoved(int[] typeIds) {
        for (int typeId : typeIds) {
            ScanManager.getInstance().register(typeId, new CleanCallbacks.EventListener() {



                @Override
                public void onScanned(int type, List<FileInfo> files, long timeStamp) {
                    MessageWrapper wrapper = new MessageWrapper(type, files, null);
                    view.onRemoved(type, wrapper);
                }

                @Override
                public void onProgress(int type, long scannedSize) {

                }

                @Override
                public void onFileFound(int type, FileInfo item) {

                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    public void onDetach() {
    }

    /**
     * Returns alternateTypeIds when tab equals the StringDecoder.a string, and defaultTypeIds
     * otherwise. A null tab throws NullPointerException. The field array itself is returned, so a
     * caller that changes it alters later results.
     */
    public int[] typeIdsFor(String tab) {
        if (tab.equals(StringDecoder.a(""))) {
            return alternateTypeIds;
        } else {
            return defaultTypeIds;
        }
    }


    /**
     * For each id, skips missing groups and buckets with null child lists, then adds one for each
     * child whose isSelect is true. Example: ids {6, 7}, where group 6 has three children with two
     * selected and group 7 is absent, give 2. A repeated id counts its group twice. Any exception
     * is printed, and the count reached so far is returned.
     */
    public int countSelected(int[] typeIds, SparseArray<CacheGroup> models) {
        int count = 0;
        try {
            for (int type : typeIds) {
                CacheGroup model = models.get(type);
                if (model == null) {
                    continue;
                }

                SparseArray<CacheBucket> buckets = model.getBuckets();
                for (int i = buckets.size() - 1; i >= 0; i--) {
                    CacheBucket bucket = buckets.valueAt(i);

                    List<CacheChild> children = bucket.getChildren();
                    if (children == null) {
                        continue;
                    }
                    for (CacheChild child : children) {
                        if (child.isSelect()) {
                            count++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }
}

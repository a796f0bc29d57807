/*
 * Reads the device's audio entries from the MediaStore external audio table and turns each row
 * into a FileEntry, keeping the results in one static list. init must run before getInstance,
 * which throws otherwise. observeAudioFiles runs queryAudioFiles on the io scheduler and delivers
 * on the main thread, while getCachedAudioFiles hands out that same list without querying.
 */
package app.clean.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.PermissionUtils;

import app.StringDecoder;
import app.clean.model.FileEntry;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class AudioLoader {
    public static AudioLoader instance;
    /**
     * Static, so every holder of the loader, and getCachedAudioFiles, sees the same list object
     * that each query clears and refills in place.
     */
    public static ArrayList <FileEntry> audioCache;
    public Context context;

    /**
     * Creating a loader replaces the shared list with a new empty one. Because init only
     * constructs once, that happens only on the first init.
     */
    public AudioLoader(Context context) {
        this.context = context;
        audioCache = new ArrayList<>();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new AudioLoader(context);
        }
    }

    /**
     * Throws IllegalStateException if init has not run yet.
     */
    public static AudioLoader getInstance() {
        if (instance != null) {
            return instance;
        }

        throw new IllegalStateException(StringDecoder.decode(""));
    }

    public List <FileEntry> getCachedAudioFiles() {
        return audioCache;
    }

    public Observable<List <FileEntry>> observeAudioFiles() {
        return Observable.create(new ObservableOnSubscribe<List <FileEntry>>() {
            @Override
            public void subscribe(ObservableEmitter<List <FileEntry>> emitter) throws Exception {
                // Without the permission, the stream completes without emitting, so subscribers
                // get no list at all rather than an empty one.
                if(!PermissionUtils.isGranted(new String[]{StringDecoder.decode("")})){
                    emitter.onComplete();
                    return;
                }

                emitter.onNext(queryAudioFiles());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public List <FileEntry> queryAudioFiles() {
        Cursor cursor = null;

        FileEntry info;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // Clearing first means each query replaces the earlier results. A caller holding the
        // cached list sees it empty or half filled while a query is running.
        audioCache.clear();

        try {
            cursor = resolver.query(uri, null, null, null, null);
            // A null cursor or a table with no rows leaves the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws if a column is missing. The catch below then
                    // keeps the rows already added and returns a partial list.
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    String album = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    int time = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

                    info = new FileEntry(title, artist, album, path, time, size);
                    audioCache.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return audioCache;
    }

}

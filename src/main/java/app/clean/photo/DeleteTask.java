/*
 * Deletes selected photos on a worker thread. The cleaner first splits the groups into kept and
 * selected photos. The selected files and their thumbnail rows are then removed and group sizes
 * recomputed. Finally a DeleteCallback is posted to the main thread, so the listener is notified
 * there.
 */
package app.clean.photo;

import h.t.a.app.CleanCallbacks;
import app.util2.ThreadUtils;

import java.util.List;

public class DeleteTask implements Runnable
{

    public final DuplicatePhotoCleaner cleaner;
    public final List items;
    public final CleanCallbacks.CleanListener listener;

    public DeleteTask(DuplicatePhotoCleaner cleaner, List items, CleanCallbacks.CleanListener listener)
    {
        super();
        this.cleaner = cleaner;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void run()
    {

        // This must come first, because it fills the photosToDelete and deletedIds that the next
        // two lines read.
        cleaner.processSelectedGroups(items);
        DuplicatePhotoCleaner.deleteGroupFiles(cleaner, DuplicatePhotoCleaner.getPhotosToDelete(cleaner));
        DuplicatePhotoCleaner.deleteThumbnailsOf(cleaner, DuplicatePhotoCleaner.getDeletedIds(cleaner));
        DuplicatePhotoCleaner.refreshGroupSizes(cleaner);

        ThreadUtils.postToMainThread(new DeleteCallback(this));
    }
}

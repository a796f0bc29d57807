/*
 * A thin wrapper over RedPacketDao: every method passes straight through, and the DAO's Flowables
 * for the list and the count are returned as they are.
 */
package app.dao;

import java.util.List;

import h.cleaner.app.data.model.RecordEntity;
import io.reactivex.rxjava3.core.Flowable;

/**
 * The red-packet records (table RedPackets).
 */
public class RecordStore {

    private final RedPacketDao dao;

    public RecordStore(RedPacketDao dao) {
        this.dao = dao;
    }

    public Flowable<List<RecordEntity>> observeAll() {
        return dao.observeAllRedPackets();
    }

    public Flowable<Integer> observeCount() {
        return dao.countRedPackets();
    }

    public void insert(RecordEntity entity) {
        dao.insertRedPacket(entity);
    }

    /** Clears the list: removes every record. */
    public void clear() {
        // Deletes every row in one DAO call.
        dao.deleteAllRedPackets();
    }
}

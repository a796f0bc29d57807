/*
 * Room DAO for RecordEntity rows in the RedPackets table. Inserts and updates use REPLACE on
 * conflict, and deletes work either by entity or on the whole table. Reads come in two forms:
 * Flowable streams that Room re-emits whenever the table changes, and arrays returned directly by
 * a blocking call.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import h.cleaner.app.data.model.RecordEntity;
import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

@Dao
public interface RedPacketDao {


    /**
     * REPLACE means inserting an entity whose primary key already exists overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRedPacket(RecordEntity recordEntitie);

    /**
     * Insert RedPackets.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRedPackets(RecordEntity... recordEntities);

    /**
     * Returns the number of rows updated; entities whose key matches no row add nothing to the
     * count.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateRedPackets(RecordEntity... recordEntities);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateRedPacket(RecordEntity recordEntitie);

    /**
     * Select all RedPackets from the RedPackets table.
     *
     * @return RedPackets.
     */
    @Query("SELECT * from RedPackets")
    Flowable<List<RecordEntity>> observeAllRedPackets();

    /**
     * Select the RedPackets of a sender.
     *
     * @param fromUser the sender.
     * @return the sender's RedPackets.
     */
    @Query("SELECT * FROM RedPackets WHERE fromUser == :fromUser")
    Flowable<List<RecordEntity>> observeRedPacketsByUser(String fromUser);



    /**
     * Delete all RedPackets.
     */
    @Query("DELETE FROM RedPackets")
    void deleteAllRedPackets();


    /**
     * Delete RedPackets.
     */
    @Delete
    void deleteRedPackets(RecordEntity... recordEntities);

    /**
     * Delete a RedPacket.
     */
    @Delete
    void deleteRedPacket(RecordEntity recordEntitie);


    /**
     * Blocking call that returns a snapshot array; unlike the Flowable methods it does not re-emit
     * on later changes.
     */
    @Query("SELECT * FROM RedPackets")
    RecordEntity[] getAllRedPackets();

    @Query("SELECT * FROM RedPackets WHERE fromUser == :fromUser")
    RecordEntity[] getRedPacketsByUser(String fromUser);

    /**
     * Both filters must match, and the parameters here are int while getRedPacketsByUser takes a
     * String for fromUser.
     */
    @Query("SELECT * FROM RedPackets WHERE fromUser =:fromUser AND fromPlatform=:fromPlatform")
    RecordEntity[] getRedPacketsByUserAndPlatform(int fromUser,int fromPlatform);


    /**
     * Emits a fresh list each time the RedPackets table changes, filtered by the same two columns
     * as the array version.
     */
    @Query("SELECT * FROM RedPackets WHERE fromUser =:fromUser AND fromPlatform=:fromPlatform")
    Flowable<List<RecordEntity>> observeRedPacketsByUserAndPlatform(int fromUser,int fromPlatform);


    /**
     * Count all RedPackets.
     *
     * @return the number of RedPackets.
     */
    @Query("SELECT count() FROM RedPackets")
    Flowable<Integer> countRedPackets();

}

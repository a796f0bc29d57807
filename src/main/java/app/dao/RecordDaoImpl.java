/*
 * A Room data-access implementation that reads and writes RecordEntity rows with four columns: id,
 * username, platform and timestamp. Writes go through adapters or a shared statement built once in
 * the constructor. Each write runs inside its own transaction, which is marked successful only
 * after the work finishes and is always ended in a finally block. Reads come in two forms:
 * synchronous methods that return arrays, and Flowable methods that RxRoom re-runs when the
 * observed table changes. Each query's text comes from StringDecoder, and result columns are
 * located by name rather than by position.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.StringDecoder;
import h.cleaner.app.data.model.RecordEntity;

import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the RedPacketDao contract on top of one RoomDatabase, which every method uses for
 * transactions and queries.
 */
public final class RecordDaoImpl implements RedPacketDao {
    /**
     * Owns the transactions and cursors; every adapter and statement below is bound to this same
     * instance.
     */
    public final RoomDatabase database;

    /**
     * Binds the four entity fields in order id, username, platform, timestamp, so the placeholders
     * in its statement must follow that same order.
     */
    public final EntityInsertionAdapter<RecordEntity> insertionAdapter;

    /**
     * Binds only the id, so a deletion matches rows by id alone and ignores the other fields of
     * the passed entity.
     */
    public final EntityDeletionOrUpdateAdapter<RecordEntity> deleteAdapter;

    /**
     * Binds five values: the four columns to write, then the id again for the row match.
     */
    public final EntityDeletionOrUpdateAdapter<RecordEntity> updateAdapter;

    /**
     * A single compiled statement with no arguments, reused across calls to deleteAllRedPackets
     * through acquire and release.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds every adapter and the shared statement against the given database up front; no SQL
     * runs until a DAO method uses them.
     */
    public RecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RecordEntity>(database) {
            @Override
            public String createQuery() {
                // The statement text is supplied by StringDecoder; the bind indices below depend
                // on its placeholder order.
                return StringDecoder.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                             RecordEntity value) {
                // SQLite bind indices start at 1; index 1 is always the id, written as a long even
                // though the field is read back as an int.
                statement.bindLong(1, value.id);
                // Nullable strings are bound as SQL NULL rather than passed to bindString, so a
                // null username or platform is stored as NULL.
                if (value.username == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.username);
                }
                if (value.platform == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.platform);
                }
                // The timestamp is a primitive long, so it never needs a null branch.
                statement.bindLong(4, value.timestamp);
            }
        };
        // Deletion needs only the key, so this adapter's bind touches index 1 and nothing else.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<RecordEntity>(database) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                             RecordEntity value) {
                // Rows are matched on id alone; an entity whose id has no row deletes nothing, and
                // the call does not fail.
                statement.bindLong(1, value.id);
            }
        };
        // Uses the same bind layout as insertion for indices 1 to 4, then appends the id at index
        // 5.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RecordEntity>(database) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                             RecordEntity value) {
                // The id is bound at index 1 as a column value and again at index 5; both must
                // carry the same value for the row to keep its key.
                statement.bindLong(1, value.id);
                if (value.username == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.username);
                }
                if (value.platform == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.platform);
                }
                // The timestamp fills the last column slot, before the trailing id that matches
                // the row.
                statement.bindLong(4, value.timestamp);
                // id once more for the WHERE clause
                statement.bindLong(5, value.id);
            }
        };
        // SharedSQLiteStatement hands out one compiled statement while it is free, which saves
        // recompiling the query on each delete-all.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringDecoder.decode("");
                final String _query = StringDecoder.decode("");
                return _query;
            }
        };
    }

    /**
     * Deletes every given entity by id within one transaction, so either all the deletions are
     * committed or none are.
     */
    @Override
    public void deleteRedPackets(RecordEntity... redPackets) {
        // Rejects use from inside a suspending transaction before any transaction is opened here.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple binds and executes the delete once per entity; its affected-row count
            // is discarded by this method.
            this.deleteAdapter.handleMultiple(redPackets);
            // Marking success before endTransaction is what commits; if handleMultiple throws,
            // this line is skipped and endTransaction rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure so the transaction is never left open on this
            // thread.
            this.database.endTransaction();
        }
    }

    /**
     * Inserts all given entities in one transaction; a failure on the third of five entities, for
     * example, also undoes the first two.
     */
    @Override
    public void insertRedPackets(RecordEntity... redPackets) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Inserts run in array order through the insertion adapter's four-value bind; a
            // constraint failure throws and prevents the commit below.
            this.insertionAdapter.insert(redPackets);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns a stream that emits the full list of rows and emits it again each time RxRoom sees
     * the observed table change.
     */
    @Override
    public Flowable<List<RecordEntity>> observeAllRedPackets() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final int _argCount = 0;
        // acquire takes a query object from Room's pool; it is returned in finalize rather than
        // after one run because the Flowable may call call() many times.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // false means the callable is not wrapped in a transaction; the string array names the
        // table whose invalidation triggers a new emission.
        return RxRoom.createFlowable(this.database, false,
                new String[]{StringDecoder.decode("")},
                new Callable<List<RecordEntity>>() {
                    // Returns the pooled query only once the callable itself is garbage-collected,
                    // which is after the Flowable can no longer re-run it.
                    @Override
                    public void finalize() {
                        _statement.release();
                    }

                    @Override
                    public List<RecordEntity> call() throws Exception {
                        // false asks DBUtil not to copy the cursor, and null passes no
                        // cancellation signal.
                        final Cursor _cursor = DBUtil.query(RecordDaoImpl.this.database, _statement, false, null);
                        try {
                            // Column positions are looked up by name, so a change in column order
                            // does not break the mapping, while a missing column throws instead of
                            // reading wrong data.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            // Pre-sizing to the row count avoids regrowing the list; an empty
                            // table yields an empty list, never null.
                            final List<RecordEntity> _result = new ArrayList<RecordEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final RecordEntity _item;
                                _item = new RecordEntity();
                                // id is read with getInt even though it is bound as a long on
                                // write, so values beyond the int range would not survive a round
                                // trip.
                                _item.id = _cursor.getInt(_cursorIndexOfId);
                                // A NULL cell stays null in the entity instead of becoming an
                                // empty string.
                                if (_cursor.isNull(_cursorIndexOfUsername)) {
                                    _item.username = null;
                                } else {
                                    _item.username = _cursor.getString(_cursorIndexOfUsername);
                                }
                                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                                    _item.platform = null;
                                } else {
                                    _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                                }
                                // A NULL timestamp would be read as 0 by getLong, since the field
                                // is a primitive.
                                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // The cursor is closed after each run, but the query stays alive for
                            // the next emission.
                            _cursor.close();
                        }
                    }
                });
    }

    /**
     * Deletes one entity by id in its own transaction; unlike the update methods it reports no
     * affected-row count.
     */
    @Override
    public void deleteRedPacket(RecordEntity redPacket) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle executes the single-id delete; when no row matches, the transaction still
            // commits with nothing changed.
            this.deleteAdapter.handle(redPacket);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows the update changed: 1 when a row with the entity's id exists, 0
     * otherwise.
     */
    @Override
    public int updateRedPacket(RecordEntity redPacket) {
        this.database.assertNotSuspendingTransaction();
        // Starts at zero so that, if handle throws, nothing is returned and the exception
        // propagates after the rollback.
        int _total = 0;
        this.database.beginTransaction();
        try {
            final int _tmp;
            // handle binds all five indices and executes; the int it returns is the affected-row
            // count from the update.
            _tmp = this.updateAdapter.handle(redPacket);
            _total += _tmp;
            this.database.setTransactionSuccessful();
            // The return happens inside try, but the finally block still ends the transaction
            // before the caller receives the count.
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Inserts one entity in its own transaction; no row id is returned to the caller.
     */
    @Override
    public void insertRedPacket(RecordEntity redPacket) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Uses the same adapter and four-value bind as the varargs insert.
            this.insertionAdapter.insert(redPacket);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates all given entities in one transaction and returns the summed row count, for example
     * 2 when three entities are passed and only two ids exist.
     */
    @Override
    public int updateRedPackets(RecordEntity... redPackets) {
        this.database.assertNotSuspendingTransaction();
        int _total = 0;
        this.database.beginTransaction();
        try {
            final int _tmp;
            // handleMultiple runs the update per entity and adds up each affected count; an empty
            // array returns 0.
            _tmp = this.updateAdapter.handleMultiple(redPackets);
            _total += _tmp;
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the argument-free shared statement in a transaction; the number of deleted rows is not
     * returned.
     */
    @Override
    public void deleteAllRedPackets() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction opens and released in the finally block, so the shared
        // statement is returned to the pool even when execution throws.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of affected rows, but this method ignores it.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction so the statement stays reserved until the transaction
            // is closed.
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Streams a single integer from the first column of the first result row, re-queried whenever
     * the observed table changes.
     */
    @Override
    public Flowable<Integer> countRedPackets() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Same invalidation setup as the list observers, with no bound arguments.
        return RxRoom.createFlowable(this.database, false,
                new String[]{StringDecoder.decode("")},
                new Callable<Integer>() {
                    @Override
                    public void finalize() {
                        _statement.release();
                    }

                    @Override
                    public Integer call() throws Exception {
                        final Cursor _cursor = DBUtil.query(RecordDaoImpl.this.database, _statement, false, null);
                        try {
                            final Integer _result;
                            // moveToFirst returns false for an empty result, which takes the null
                            // branch instead of reading column 0.
                            if (_cursor.moveToFirst()) {
                                final Integer _tmp;
                                // A NULL in the first column maps to a null Integer rather than 0.
                                if (_cursor.isNull(0)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getInt(0);
                                }
                                _result = _tmp;
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }
                });
    }

    /**
     * Synchronously returns every row as an array; it runs on the calling thread and does no
     * observing.
     */
    @Override
    public RecordEntity[] getAllRedPackets() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Checked only after the query object is acquired, so this assertion does not guard the
        // acquire call.
        this.database.assertNotSuspendingTransaction();
        // Runs the query directly, without a transaction; false means the cursor is not copied.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            // The array length is fixed by the row count, for example length 3 for three rows,
            // filled at indices 0 to 2 by the loop below.
            final RecordEntity[] _result = new RecordEntity[_cursor.getCount()];
            int _index = 0;
            // The cursor starts before the first row, so the first moveToNext lands on row 0.
            while (_cursor.moveToNext()) {
                final RecordEntity _item_1;
                _item_1 = new RecordEntity();
                _item_1.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _item_1.username = null;
                } else {
                    _item_1.username = _cursor.getString(_cursorIndexOfUsername);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _item_1.platform = null;
                } else {
                    _item_1.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // _index always equals the number of rows read so far, so it never passes the
                // array length taken from getCount.
                _result[_index] = _item_1;
                _index++;
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are freed here because this query runs only
            // once.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observes the rows for one username, with the argument bound once and reused on every re-run
     * triggered by table changes.
     */
    @Override
    public Flowable<List<RecordEntity>> observeRedPacketsByUser(String username) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final int _argCount = 1;
        // One placeholder is reserved; _argIndex 1 refers to it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null username is bound as SQL NULL, since bindString is not given a null value.
        if (username == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, username);
        }
        // The bound argument lives in _statement, so every later emission repeats the same filter.
        return RxRoom.createFlowable(this.database, false,
                new String[]{StringDecoder.decode("")},
                new Callable<List<RecordEntity>>() {
                    @Override
                    public void finalize() {
                        _statement.release();
                    }

                    @Override
                    public List<RecordEntity> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(RecordDaoImpl.this.database, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            final List<RecordEntity> _result = new ArrayList<RecordEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final RecordEntity _item;
                                _item = new RecordEntity();
                                _item.id = _cursor.getInt(_cursorIndexOfId);
                                if (_cursor.isNull(_cursorIndexOfUsername)) {
                                    _item.username = null;
                                } else {
                                    _item.username = _cursor.getString(_cursorIndexOfUsername);
                                }
                                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                                    _item.platform = null;
                                } else {
                                    _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                                }
                                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }
                });
    }

    /**
     * Observes rows matched by two integer arguments, both bound as longs before the Flowable is
     * created.
     */
    @Override
    public Flowable<List<RecordEntity>> observeRedPacketsByUserAndPlatform(int username,
                                                                           int platform) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The first argument fills placeholder 1 and the second fills placeholder 2, so swapping
        // the parameters swaps the filter.
        _statement.bindLong(_argIndex, username);
        _argIndex = 2;
        _statement.bindLong(_argIndex, platform);
        // Re-emits on changes to the named table, reusing both bound values each time.
        return RxRoom.createFlowable(this.database, false,
                new String[]{StringDecoder.decode("")},
                new Callable<List<RecordEntity>>() {
                    @Override
                    public void finalize() {
                        _statement.release();
                    }

                    @Override
                    public List<RecordEntity> call() throws Exception {
                        final Cursor _cursor = DBUtil.query(RecordDaoImpl.this.database, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                            final List<RecordEntity> _result = new ArrayList<RecordEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final RecordEntity _item;
                                _item = new RecordEntity();
                                _item.id = _cursor.getInt(_cursorIndexOfId);
                                if (_cursor.isNull(_cursorIndexOfUsername)) {
                                    _item.username = null;
                                } else {
                                    _item.username = _cursor.getString(_cursorIndexOfUsername);
                                }
                                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                                    _item.platform = null;
                                } else {
                                    _item.platform = _cursor.getString(_cursorIndexOfPlatform);
                                }
                                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }
                });
    }

    /**
     * Synchronous, single-use version of observeRedPacketsByUser that returns an array instead of
     * a stream.
     */
    @Override
    public RecordEntity[] getRedPacketsByUser(String username) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final int _argCount = 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Null is bound as SQL NULL, as in the observing variant.
        if (username == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, username);
        }
        // Asserted after binding; the cursor is opened only after this check passes.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final RecordEntity[] _result = new RecordEntity[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final RecordEntity _item_1;
                _item_1 = new RecordEntity();
                _item_1.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _item_1.username = null;
                } else {
                    _item_1.username = _cursor.getString(_cursorIndexOfUsername);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _item_1.platform = null;
                } else {
                    _item_1.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result[_index] = _item_1;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released only after the cursor is closed, since the cursor was produced from this
            // query.
            _statement.release();
        }
    }

    /**
     * Synchronous array version of observeRedPacketsByUserAndPlatform, with the same two-integer
     * binding.
     */
    @Override
    public RecordEntity[] getRedPacketsByUserAndPlatform(int username,
                                                         int platform) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final int _argCount = 2;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Both ints are widened to long for binding; no null case exists because the parameters
        // are primitives.
        _statement.bindLong(_argIndex, username);
        _argIndex = 2;
        _statement.bindLong(_argIndex, platform);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            // A filter that matches nothing gives a zero-length array, not null.
            final RecordEntity[] _result = new RecordEntity[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final RecordEntity _item_1;
                _item_1 = new RecordEntity();
                _item_1.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _item_1.username = null;
                } else {
                    _item_1.username = _cursor.getString(_cursorIndexOfUsername);
                }
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _item_1.platform = null;
                } else {
                    _item_1.platform = _cursor.getString(_cursorIndexOfPlatform);
                }
                _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result[_index] = _item_1;
                _index++;
            }
            // The array is full at this point, because the loop read exactly getCount rows.
            return _result;
        } finally {
            _cursor.close();
            // Returning the query to the pool last follows the order used by the other synchronous
            // reads.
            _statement.release();
        }
    }

    // no type converters are needed by this DAO
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

/*
 * Room database implementation at schema version 3 that creates its schema, validates two tables,
 * clears their rows and hands out DAOs that are built lazily and cached. createOpenHelper connects
 * a RoomOpenHelper delegate to the configured SQLite helper factory. When the database opens, the
 * delegate stores it and starts the invalidation tracker, which watches the same two table names.
 * onValidateSchema compares each table's expected columns and index with what is read from disk.
 * Each DAO accessor passes this instance to the DAO it creates.
 */
package app.clean.ui;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.StringDecoder;
import app.dao.FileDao;
import app.dao.FileDaoImpl;
import app.dao.RecordDaoImpl;
import app.dao.RedPacketDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached RecordDaoImpl returned by redPacketDao(). The field is volatile so that the
   * unsynchronized null check in that accessor sees a fully published instance.
   */
  public volatile RedPacketDao cleanDao;

  /**
   * Cached FileDaoImpl returned by fileDao(), published the same way as cleanDao.
   */
  public volatile FileDao settingDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed to the delegate is the schema version. The two strings after the delegate are
    // the schema hashes that RoomOpenHelper checks against the ones stored in the database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this only for a new database file. The six statements run in the
        // order written.
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: after the two statements run, each registered callback
        // is told through onDestructiveMigration.
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        // mCallbacks is null when no callbacks were registered, and then the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialized, and both happen before the
        // callbacks run, so callbacks see a database that already has change tracking.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout of the first table: four columns. The first is NOT NULL with primary key
        // position 1, the fourth is NOT NULL, and the other two allow null. There are no foreign
        // keys and one non-unique single-column index.
        final HashMap<String, TableInfo.Column> _columnsT2 = new HashMap<String, TableInfo.Column>(4);
        _columnsT2.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT2.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT2.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT2.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT2 = new HashSet<TableInfo.Index>(1);
        _indicesT2.add(new TableInfo.Index(StringDecoder.decode(""), false, Arrays.asList(StringDecoder.decode(""))));
        final TableInfo _infoT2 = new TableInfo(StringDecoder.decode(""), _columnsT2, _foreignKeysT2, _indicesT2);
        final TableInfo _existingT2 = TableInfo.read(_db, StringDecoder.decode(""));
        // TableInfo equality covers columns, foreign keys and indices, so any changed or extra
        // column on disk fails here. Validation stops at the first table that does not match, and
        // the message joins the expected and the found description.
        if (! _infoT2.equals(_existingT2)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("")
                  + _infoT2 + StringDecoder.decode("")
                  + _existingT2);
        }
        // Second table: eight columns. The first is NOT NULL with primary key position 1, the
        // second and third are nullable, and the remaining five are NOT NULL. It has one
        // non-unique single-column index.
        final HashMap<String, TableInfo.Column> _columnsT4 = new HashMap<String, TableInfo.Column>(8);
        _columnsT4.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT4.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT4.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT4.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT4.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT4.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT4.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsT4.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysT4 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesT4 = new HashSet<TableInfo.Index>(1);
        _indicesT4.add(new TableInfo.Index(StringDecoder.decode(""), false, Arrays.asList(StringDecoder.decode(""))));
        final TableInfo _infoT4 = new TableInfo(StringDecoder.decode(""), _columnsT4, _foreignKeysT4, _indicesT4);
        final TableInfo _existingT4 = TableInfo.read(_db, StringDecoder.decode(""));
        if (! _infoT4.equals(_existingT4)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("")
                  + _infoT4 + StringDecoder.decode("")
                  + _existingT4);
        }
        // Reached only when both tables match, so there is no failure message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""));
    // The helper gets the database name from the configuration and the RoomOpenHelper callback, so
    // SQLite's create, upgrade and open events flow into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
      .name(configuration.name)
      .callback(_openCallback)
      .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The empty maps mean no shadow tables or views are tracked, so only the two named tables
    // trigger invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""), StringDecoder.decode(""));
  }

  @Override
  public void clearAllTables() {
    // Fails here when called on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both statements run in one transaction, so either both take effect or neither does.
      super.beginTransaction();
      _db.execSQL(StringDecoder.decode(""));
      _db.execSQL(StringDecoder.decode(""));
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even when a statement throws. The query is run and
      // closed at once and its result is never read.
      super.endTransaction();
      _db.query(StringDecoder.decode("")).close();
      // The last statement runs only when no enclosing transaction is still open. For example,
      // when clearAllTables is called inside another transaction, that statement is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.decode(""));
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares. RedPacketDao
    // is paired with RecordDaoImpl because redPacketDao() builds that class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RedPacketDao.class, RecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FileDao.class, FileDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public FileDao fileDao() {
    // Double-checked locking: once the field is set, the fast path skips synchronization. The
    // second null check under the lock stops two threads from each creating a FileDaoImpl.
    if (settingDao != null) {
      return settingDao;
    }
    synchronized (this) {
      if (settingDao == null) {
        settingDao = new FileDaoImpl(this);
      }
      return settingDao;
    }
  }

  @Override
  public RedPacketDao redPacketDao() {
    // Same double-checked pattern as fileDao() on the same instance lock, so concurrent first
    // calls create only one RecordDaoImpl.
    if (cleanDao != null) {
      return cleanDao;
    }
    synchronized (this) {
      if (cleanDao == null) {
        cleanDao = new RecordDaoImpl(this);
      }
      return cleanDao;
    }
  }
}

/*
 * Implements FileDao over Room for FileInfo rows. The constructor builds three entity adapters
 * (insert, delete, update) and one shared prepared statement, all tied to the given RoomDatabase.
 * Write methods run their adapter or statement inside one transaction that is committed only if no
 * exception escapes. Read methods acquire a pooled RoomSQLiteQuery, bind arguments by position,
 * and run it through DBUtil.query. They then either map every cursor row to a new FileInfo or read
 * a single long. The cursor and the query are released in finally blocks.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.StringDecoder;
import app.clean.file.bean.FileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field is final and set once in the constructor, so an instance stays bound to the one
 * database it was built with.
 */
public final class FileDaoImpl implements FileDao {
  /**
   * Used to open and close transactions, to run queries, and as the owner passed to each adapter
   * and the shared statement.
   */
  public final RoomDatabase __db;

  /**
   * Binds eight positional parameters per FileInfo, and the order must match the column order of
   * the SQL text that createQuery returns.
   */
  public final EntityInsertionAdapter<FileInfo> __insertionAdapterOfFileInfo;

  /**
   * Binds only the id, so a row is matched for deletion by id alone and the other fields of the
   * passed FileInfo are ignored.
   */
  public final EntityDeletionOrUpdateAdapter<FileInfo> __deletionAdapterOfFileInfo;

  /**
   * Binds nine parameters: the eight column values first, then the id again as the last parameter
   * to pick the row being updated.
   */
  public final EntityDeletionOrUpdateAdapter<FileInfo> __updateAdapterOfFileInfo;

  /**
   * One compiled statement shared across calls; each use must pair acquire with release so the
   * next call can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteStaleFiles;

  public FileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileInfo = new EntityInsertionAdapter<FileInfo>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileInfo value) {
        // Positions run 1 to 8 as id, name, path, size, lastModified, fileType, cleanType,
        // updateDataTime; reordering these without changing the SQL would store values in the
        // wrong columns.
        stmt.bindLong(1, value.getId());
        // A null name is bound with bindNull so the column gets SQL NULL instead of passing null
        // to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        // The remaining fields are all bound with bindLong, so any int-valued getter is widened to
        // long.
        stmt.bindLong(4, value.getSize());
        stmt.bindLong(5, value.getLastModified());
        stmt.bindLong(6, value.getFileType());
        stmt.bindLong(7, value.getCleanType());
        stmt.bindLong(8, value.getUpdateDataTime());
      }
    };
    this.__deletionAdapterOfFileInfo = new EntityDeletionOrUpdateAdapter<FileInfo>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileInfo value) {
        // Position 1 is the only parameter, so an id with no matching row simply deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFileInfo = new EntityDeletionOrUpdateAdapter<FileInfo>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
        stmt.bindLong(4, value.getSize());
        stmt.bindLong(5, value.getLastModified());
        stmt.bindLong(6, value.getFileType());
        stmt.bindLong(7, value.getCleanType());
        stmt.bindLong(8, value.getUpdateDataTime());
        // The id is bound twice: for a FileInfo with id 7, both position 1 and position 9 receive
        // 7, one as the new value and one as the row selector.
        stmt.bindLong(9, value.getId());
      }
    };
    // createQuery supplies the SQL text used to compile the shared statement; the compiled form is
    // reused while it is free.
    this.__preparedStmtOfDeleteStaleFiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        StringDecoder.decode("");
        final String _query = StringDecoder.decode("");
        return _query;
      }
    };
  }

  @Override
  public void updateFiles(final List<FileInfo> files) {
    // Room's guard against making this blocking call from inside a suspending transaction it does
    // not belong to; it runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    // Wrapping the batch makes it all-or-nothing: if one element fails, setTransactionSuccessful
    // is skipped and endTransaction rolls back every earlier update in the list.
    __db.beginTransaction();
    try {
      // Runs the update statement once per element. An empty list executes nothing and commits an
      // empty transaction.
      __updateAdapterOfFileInfo.handleMultiple(files);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even when binding or executing throws.
      __db.endTransaction();
    }
  }

  @Override
  public void insertFiles(final List<FileInfo> files) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is bound and executed within the same transaction, so a failure on one
      // element undoes the rows already inserted in this call.
      __insertionAdapterOfFileInfo.insert(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFiles(final List<FileInfo> files) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each element by its id under one transaction; ids not present in the table affect
      // no rows.
      __deletionAdapterOfFileInfo.handleMultiple(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStaleFiles(final int cleanType, final long updateDataTime) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins: cleanType at
    // position 1 and updateDataTime at position 2.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStaleFiles.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, cleanType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, updateDataTime);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected row count, and this method discards it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so a failed delete still returns the
      // statement for reuse by later calls.
      __preparedStmtOfDeleteStaleFiles.release(_stmt);
    }
  }

  /**
   * Binds the five type values to positions 1 to 5 in parameter order. acquire is given 5 so the
   * pooled query has exactly that many argument slots.
   */
  @Override
  public List<FileInfo> getFilesByTypes5(int type1, int type2, int type3, int type4,
      int type5) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type1);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type2);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type3);
    _argIndex = 4;
    _statement.bindLong(_argIndex, type4);
    _argIndex = 5;
    _statement.bindLong(_argIndex, type5);
    __db.assertNotSuspendingTransaction();
    // Passing false and null runs the query without copying the cursor and without a cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop; getColumnIndexOrThrow throws if
      // the result lacks any of the eight columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCleanType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUpdateDataTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // Presized to the row count so the list does not grow while rows are added.
      final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileInfo _item;
        _item = new FileInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // Only name and path are checked with isNull, so SQL NULL becomes Java null for these two
        // fields; the numeric columns are read directly.
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
        _item.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _item.setCleanType(_cursor.getInt(_cursorIndexOfCleanType));
        _item.setUpdateDataTime(_cursor.getLong(_cursorIndexOfUpdateDataTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the query back to Room's pool. Both steps sit in
      // finally, so a mapping error does not leak either one.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileInfo> getFilesByPath(String path) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCleanType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUpdateDataTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileInfo _item;
        _item = new FileInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
        _item.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _item.setCleanType(_cursor.getInt(_cursorIndexOfCleanType));
        _item.setUpdateDataTime(_cursor.getLong(_cursorIndexOfUpdateDataTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long sumSizeByType(int type) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileInfo> getFilesByType(int type) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // One argument slot, filled with type at position 1; the row mapping matches the other list
    // queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCleanType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUpdateDataTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileInfo _item;
        _item = new FileInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
        _item.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _item.setCleanType(_cursor.getInt(_cursorIndexOfCleanType));
        _item.setUpdateDataTime(_cursor.getLong(_cursorIndexOfUpdateDataTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, meaning this DAO needs no type converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long sumSizeByTypes5(int type1, int type2, int type3, int type4, int type5) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type1);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type2);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type3);
    _argIndex = 4;
    _statement.bindLong(_argIndex, type4);
    _argIndex = 5;
    _statement.bindLong(_argIndex, type5);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long sumSizeByTypes4(int type1, int type2, int type3, int type4) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type1);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type2);
    _argIndex = 3;
    _statement.bindLong(_argIndex, type3);
    _argIndex = 4;
    _statement.bindLong(_argIndex, type4);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long sumSizeByTypeRange(int minType, int maxType) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileInfo> getAllFiles() {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfCleanType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUpdateDataTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileInfo _item;
        _item = new FileInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setLastModified(_cursor.getLong(_cursorIndexOfLastModified));
        _item.setFileType(_cursor.getInt(_cursorIndexOfFileType));
        _item.setCleanType(_cursor.getInt(_cursorIndexOfCleanType));
        _item.setUpdateDataTime(_cursor.getLong(_cursorIndexOfUpdateDataTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

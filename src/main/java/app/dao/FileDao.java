/*
 * Room data access for FileInfo rows grouped by an integer clean_type. It offers size sums over
 * one type, an inclusive range or fixed sets of types, row lookups by type or path, and bulk
 * insert, update and delete. Rows written in one pass can share an update_data_time, and
 * deleteStaleFiles then drops that type's rows carrying any other time.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.clean.file.bean.FileInfo;

import java.util.List;

@Dao
public interface FileDao {

  /**
   * BETWEEN is inclusive, so a range of 2 to 5 counts types 2, 3, 4 and 5.
   */
  @Query("SELECT sum(size) FROM FileInfo WHERE clean_type BETWEEN :startType AND :endType")
  long sumSizeByTypeRange(int startType, int endType);

  @Query("SELECT sum(size) FROM FileInfo WHERE clean_type == :cleanType1")
  long sumSizeByType(int cleanType1);

  /**
   * Each row is counted once even if the same type is passed twice.
   */
  @Query(
      "SELECT sum(size) FROM FileInfo WHERE clean_type == :cleanType1 OR clean_type == :cleanType2 OR clean_type == :cleanType3 OR clean_type == :cleanType4")
  long sumSizeByTypes4(int cleanType1, int cleanType2, int cleanType3, int cleanType4);

  @Query(
      "SELECT sum(size) FROM FileInfo WHERE clean_type == :cleanType1 OR clean_type == :cleanType2 OR clean_type == :cleanType3 OR clean_type == :cleanType4 OR clean_type == :cleanType5")
  long sumSizeByTypes5(int cleanType1, int cleanType2, int cleanType3, int cleanType4, int cleanType5);


  @Query("SELECT * FROM FileInfo")
  List<FileInfo> getAllFiles();

  /**
   * Largest files come first.
   */
  @Query("SELECT * FROM FileInfo WHERE clean_type == :cleanType ORDER BY size DESC")
  List<FileInfo> getFilesByType(int cleanType);

  /**
   * There is no ORDER BY clause, so the row order is not defined.
   */
  @Query(
      "SELECT * FROM FileInfo WHERE clean_type == :t1 OR clean_type == :t2 OR clean_type == :t3 OR clean_type == :t4 OR clean_type == :t5")
  List<FileInfo> getFilesByTypes5(int t1, int t2, int t3, int t4, int t5);

  @Query("SELECT * FROM FileInfo WHERE path == :path ORDER BY size DESC")
  List<FileInfo> getFilesByPath(String path);

  /**
   * Only rows of the given type are removed; rows of other types are untouched whatever their
   * time.
   */
  @Query("DELETE FROM FILEINFO WHERE clean_type == :cleanType AND update_data_time != :updateDataTime")
  void deleteStaleFiles(int cleanType, long updateDataTime);

  /**
   * A row whose primary key already exists is replaced by the new one.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertFiles(List<FileInfo> infoList);

  /**
   * Rows are matched by primary key, and a row with no stored match changes nothing.
   */
  @Update(onConflict = OnConflictStrategy.REPLACE)
  void updateFiles(List<FileInfo> infoList);

  /**
   * Rows are deleted by matching primary key.
   */
  @Delete
  void deleteFiles(List<FileInfo> infoList);
}

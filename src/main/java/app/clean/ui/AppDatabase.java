/*
 * Declares the Room database over RecordEntity and FileInfo at schema version 3, with schema
 * export off; Room generates the implementation of the DAO getters.
 */
package app.clean.ui;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.clean.file.bean.FileInfo;
import app.dao.FileDao;
import app.dao.RedPacketDao;
import h.cleaner.app.data.model.RecordEntity;

/**
 * The app's Room database; AppDatabase_Impl is its generated form.
 */
@Database(entities = {RecordEntity.class, FileInfo.class}, version = 3, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract FileDao fileDao();

    public abstract RedPacketDao redPacketDao();
}

/*
 * Checks that the application exposes a single Room database both through AppState and through
 * AppHolder cast to DatabaseProvider, with the expected generated DAO types. The first real query
 * is expected to throw SQLiteException. Room opens its database lazily, so the failure appears at
 * the query, not at getDatabase.
 */
package app.clean.ui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.DatabaseProvider;
import app.dao.FileDaoImpl;
import app.dao.RecordDaoImpl;
import app.lockscreen.AppHolder;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void applicationOpensItsRoomDatabaseOnceUntilTheHiddenSchemaSql() {
        AppState app = (AppState) AppHolder.getContext();
        assertSame(RuntimeEnvironment.getApplication(), app);

        AppDatabase db = app.getDatabase();
        assertTrue(db instanceof AppDatabase_Impl);
        // assertSame proves that both routes return one shared instance, not two databases.
        assertSame(db, ((DatabaseProvider) AppHolder.get()).getDatabase());
        assertTrue(db.fileDao() instanceof FileDaoImpl);
        assertTrue(db.redPacketDao() instanceof RecordDaoImpl);

        // The CREATE TABLE statements of AppDatabase_Impl are hidden (""): opening stops there.
        try {
            app.getAppComponent().getScanModel().getSizeByType(27);
            fail("the hidden schema SQL cannot create the tables");
        } catch (SQLiteException expected) {
        }
    }
}

package app.core;

import app.clean.ui.AppDatabase;

/**
 * What holds the app's database (the Application, AppState).
 */
public interface DatabaseProvider {

    AppDatabase getDatabase();
}

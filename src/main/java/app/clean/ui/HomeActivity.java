package app.clean.ui;

/**
 * Clean host reached from the home screen.
 */
public class HomeActivity extends CleanHostActivity {
}

package app.clean.ui;

/**
 * Special clean (similar pictures) host: the result screen's "similar pictures" card opens it.
 */
public class SpecialClearActivity extends CleanHostActivity {
}

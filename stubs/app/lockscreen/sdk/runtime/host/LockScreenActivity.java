package app.lockscreen.sdk.runtime.host;

import android.app.Activity;

/** Stand-in for the lock-screen SDK's host activity base (a host may name a subclass; this app names none). */
public abstract class LockScreenActivity extends Activity {
}

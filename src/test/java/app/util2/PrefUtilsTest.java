/*
 * Checks PrefUtils' put and get helpers for int, long, boolean and string, showing that a stored
 * value comes back and that a missing or removed key gives the supplied default.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefUtilsTest {

    @Test
    public void storedValuesComeBackAndMissingOnesGiveTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        // Before any write, the key is missing, so the default of 7 is returned.
        assertEquals(7, PrefUtils.getInt(context, "count", 7));
        PrefUtils.putInt(context, "count", 3);
        PrefUtils.putLong(context, "time", 42L);
        PrefUtils.putBoolean(context, "on", true);
        PrefUtils.putString(context, "name", "x");
        assertEquals(3, PrefUtils.getInt(context, "count", 7));
        assertEquals(42L, PrefUtils.getLong(context, "time", 0L));
        assertTrue(PrefUtils.getBoolean(context, "on", false));
        assertEquals("x", PrefUtils.getString(context, "name", ""));
        PrefUtils.remove(context, "count");
        // After remove, the key is missing again and the default is back.
        assertEquals(7, PrefUtils.getInt(context, "count", 7));
        // A null context gives the default instead of a stored value.
        assertEquals("default", PrefUtils.getString(null, "name", "default"));
    }
}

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
        assertEquals(7, PrefUtils.getInt2(context, "count", 7));
        PrefUtils.putInt2(context, "count", 3);
        PrefUtils.putLong2(context, "time", 42L);
        PrefUtils.putBoolean2(context, "on", true);
        PrefUtils.putString2(context, "name", "x");
        assertEquals(3, PrefUtils.getInt2(context, "count", 7));
        assertEquals(42L, PrefUtils.getLong2(context, "time", 0L));
        assertTrue(PrefUtils.getBoolean2(context, "on", false));
        assertEquals("x", PrefUtils.getString2(context, "name", ""));
        PrefUtils.remove(context, "count");
        assertEquals(7, PrefUtils.getInt2(context, "count", 7));
        assertEquals("default", PrefUtils.getString2(null, "name", "default"));
    }
}

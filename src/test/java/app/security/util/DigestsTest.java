/*
 * Checks a round trip through Digests: encryptWithPrefix turns a string into something different,
 * and stripPrefixAndDecrypt on that result gives back the original string.
 */
package app.security.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigestsTest {

    @Test
    public void aPrefixedCipherTextDecodesBackToItsSource() {
        String sealed = Digests.encryptWithPrefix("device-42");
        // If the sealed text equalled its input, the round trip below would pass without any
        // encryption happening.
        assertNotEquals("device-42", sealed);
        assertEquals("device-42", Digests.stripPrefixAndDecrypt(sealed));
    }
}

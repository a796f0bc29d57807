/*
 * Checks that BlockDetector reacts to the start and end lines that a looper prints around each
 * message, by posting its dumpTask on its handler at the start and removing it at the end.
 */
package app.util3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlockDetectorTest {

    @Test
    public void blockDetectorSchedulesTheDumpWhileAMessageRunsAndCancelsItWhenItEnds() {
        BlockDetector detector = new BlockDetector();
        // A line that starts with ">>>>>" marks a message beginning to run, and the dump task must
        // then be pending.
        detector.println(">>>>> Dispatching to handler");
        assertTrue(detector.handler.hasCallbacks(detector.dumpTask));
        // A line that starts with "<<<<<" marks the message as finished, so the pending dump is
        // removed.
        detector.println("<<<<< Finished to handler");
        assertFalse(detector.handler.hasCallbacks(detector.dumpTask));
    }
}

/*
 * Runs real shell commands through ShellCommand.executeWithTimeout with a five-second timeout.
 * Each line of standard output arrives as one value. Output on standard error ends the stream with
 * an error whose message contains that output. The second test checks that a flood of error output
 * still lets the command finish within the timeout.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShellCommandTest {

    @Test
    public void emitsEachOutputLineAndFailsOnErrorOutput() {
        ShellCommand shell = new ShellCommand();
        assertEquals(Arrays.asList("a", "b"),
                shell.executeWithTimeout("printf a\\nb\\n", 5).toList().blockingGet());

        // ls writes to standard error for a missing path, and the error message must contain that
        // path.
        shell.executeWithTimeout("ls /no/such/dir", 5).test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(e -> e.getMessage().contains("no/such/dir"));
    }

    @Test
    public void moreErrorOutputThanThePipeHoldsStillEndsBeforeTheTimeout() throws Exception {
        File script = File.createTempFile("errors", ".sh");
        try (FileWriter out = new FileWriter(script)) {
            // Writes 100000 bytes to standard error before printing one line to standard output.
            out.write("yes err | head -c 100000 >&2\necho done\n");
        }
        new ShellCommand().executeWithTimeout("sh " + script.getAbsolutePath(), 5)
                .subscribeOn(Schedulers.io()).test()
                .awaitDone(10, TimeUnit.SECONDS)
                .assertValues("done")
                .assertError(e -> e.getMessage().length() == 75000);
    }
}

package app.util2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

        shell.executeWithTimeout("ls /no/such/dir", 5).test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(e -> e.getMessage().contains("no/such/dir"));
    }
}

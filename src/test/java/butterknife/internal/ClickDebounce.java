package butterknife.internal;

/**
 * Butterknife ignores a click until its "enable again" message runs on the main looper. A test that
 * ends before that message runs leaves clicks off for the tests after it (the flag is static): reset it.
 */
public final class ClickDebounce {

    private ClickDebounce() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}

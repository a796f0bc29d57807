/*
 * Checks that a size set through the SpanUtils builder applies only to the text it follows, not to
 * text appended afterwards.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpanUtilsTest {

    @Test
    public void absoluteSizeCoversOnlyTheTextItWasSetFor() {
        SpannableStringBuilder text = SpanUtils.builder("big").setAbsoluteSize(30, true).append("small").create();
        // The span search covers the whole text, so a size that spread onto the appended text
        // would also be found here.
        AbsoluteSizeSpan[] spans = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        // The end is 3, the length of "big", so the span stops before "small".
        assertEquals(3, text.getSpanEnd(spans[0]));
    }
}

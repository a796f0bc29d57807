/*
 * Checks that FontProvider.getTypeface for the bold type returns the bold typeface held by the
 * FontManager singleton.
 */
package app.util2;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontProviderTest {

    @Test
    public void boldTypeGivesTheBoldFont() {
        FontManager fonts = FontManager.getInstance(RuntimeEnvironment.getApplication());
        // Fields are set directly on the shared instance; giving the light typeface a different
        // value makes a mix-up between bold and light fail the assertion.
        fonts.typefaceBold = Typeface.DEFAULT_BOLD;
        fonts.typefaceLight = Typeface.SERIF;
        assertSame(Typeface.DEFAULT_BOLD, FontProvider.getTypeface(FontProvider.FONT_TYPE_BOLD));
    }
}

/*
 * Checks SizeFormatter, which shows a byte count in the largest unit whose value stays below 1024,
 * with one decimal place above bytes; it also checks that DateUtils.startOfDay gives local
 * midnight of the same day.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class SizeFormatterTest {

    @Test
    public void picksTheLargestUnitBelow1024AndKeepsOneDecimal() {
        assertEquals("500B", SizeFormatter.format(500).getText());
        // 1536 / 1024 = 1.5, so the value is shown in KB.
        assertEquals("1.5", SizeFormatter.format(1536).value);
        assertEquals(SizeFormatter.Unit.KB, SizeFormatter.format(1536).unit);
        // 1023 is still below 1024, so it stays in bytes with no decimal.
        assertEquals("1023B", SizeFormatter.format(1023).toString());
        assertEquals("1.0MB", SizeFormatter.formatSize(1024 * 1024).toString());
        assertEquals("3.0GB", SizeFormatter.toDisplayString(3L * 1024 * 1024 * 1024).toString());
    }

    @Test
    public void startOfDayIsLocalMidnight() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 17, 42, 9);
        long start = DateUtils.startOfDay(c.getTimeInMillis());
        c.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The expected value is built with the same Calendar in the same zone, with milliseconds
        // cleared.
        assertEquals(c.getTimeInMillis(), start);
    }
}

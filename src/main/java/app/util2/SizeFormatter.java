/*
 * Converts a byte count into a display number and unit by dividing by 1024 until the value drops
 * below 1024 or the largest unit is reached. Results are FormattedSize objects that pair the
 * number string with a Unit. format does the work, and formatSize, parseSize and toDisplayString
 * delegate to it.
 */
package app.util2;

import java.util.Locale;

/**
 * Turns a byte count into a number and a unit for display, e.g. 1536 -> "1.5" + "KB".
 */
public class SizeFormatter {

    public enum Unit {
        B("B"), KB("KB"), MB("MB"), GB("GB"), TB("TB");

        public final String label;

        Unit(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public static class FormattedSize {
        /** the number alone, e.g. "1.5" */
        public final String value;
        /** the number alone, same as value */
        public final String text;
        public final Unit unit;

        FormattedSize(String value, Unit unit) {
            this.value = value;
            this.text = value;
            this.unit = unit;
        }

        /** the number with its unit, e.g. "1.5KB" */
        public String getText() {
            // The number and label are joined with no space between them.
            return value + unit.label;
        }

        public String text() {
            return getText();
        }

        @Override
        public String toString() {
            return getText();
        }
    }

    public static class SizeResult extends FormattedSize {
        SizeResult(String value, Unit unit) {
            super(value, unit);
        }
    }

    public static SizeResult format(long bytes) {
        if (bytes < 1024) {
            // Counts below 1024 are shown as whole bytes with no decimal, and negative counts are
            // clamped to zero, so -5 gives "0" with unit B.
            return new SizeResult(String.valueOf(Math.max(bytes, 0)), Unit.B);
        }
        double size = bytes;
        int index = 0;
        Unit[] units = Unit.values();
        // The index bound caps the unit at TB, so larger values stay in TB: 2^50 bytes gives
        // 1024.0 TB.
        while (size >= 1024 && index < units.length - 1) {
            size /= 1024;
            index++;
        }
        // Locale.US keeps the dot as the decimal separator, and rounding to one place can show
        // 1024: 1048575 bytes is 1023.999 KB, which prints as "1024.0" KB.
        return new SizeResult(String.format(Locale.US, "%.1f", size), units[index]);
    }

    public static SizeResult formatSize(long bytes) {
        return format(bytes);
    }

    public static SizeResult parseSize(long bytes) {
        return format(bytes);
    }

    public static CharSequence toDisplayString(long bytes) {
        return format(bytes).getText();
    }
}

/*
 * Checks the parcel layout of a ResultPage that has items but no payload. After an int, a long, a
 * byte, a string and a long array, the next string written is the items' class name, here Point.
 */
package app.clean.model2;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

    @Test
    public void pageWithItemsButNoPayloadParcelsUnderTheItemsClass() {
        ResultPage<Point> page = new ResultPage<>();
        page.getItems().add(new Point(1, 2));
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // These reads skip the fields that writeToParcel writes before the class name, in the same
        // order. Changing that order or those types breaks the test.
        parcel.readInt();
        parcel.readLong();
        parcel.readByte();
        parcel.readString();
        parcel.createLongArray();
        assertEquals(Point.class.getName(), parcel.readString());
        parcel.recycle();
    }
}

/*
 * Checks that NetworkSignal.createSignalInfo still produces a Wi-Fi value from 1 up to, but not
 * including, 22 when the default locale is German, which writes decimals with a comma; the
 * previous default locale is restored in every case.
 */
package app.util2;

import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import org.junit.Test;

import java.util.Locale;

public class NetworkSignalTest {

    @Test
    public void wifiSignalIsMadeWhereTheLocaleWritesADecimalComma() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            float value = NetworkSignal.createSignalInfo(ConnectivityManager.TYPE_WIFI, 0).getValue();
            assertTrue(value >= 1 && value < 22);
        } finally {
            Locale.setDefault(locale);
        }
    }
}

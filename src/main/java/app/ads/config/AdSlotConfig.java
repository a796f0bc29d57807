/*
 * Implements a single getter, a(), which returns one StringDecoder result.
 */
package app.ads.config;

import androidx.annotation.NonNull;

import app.StringDecoder;

public class AdSlotConfig implements h.p.b.a.f.c {
    @Override
    @NonNull
    public String a() {
        return StringDecoder.decode("");
    }
}

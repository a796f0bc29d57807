/*
 * Each of its three getters, c(), b() and a(), returns the empty string literal.
 */
package app.ads.config;

import androidx.annotation.NonNull;

public class DefaultStringConfig implements h.p.b.a.f.a_2 {

    @Override
    @NonNull
    public String c() {
        return "";
    }

    @Override
    @NonNull
    public String b() {
        return "";
    }
    @Override
    @NonNull
    public String a() {
        return "";
    }
}

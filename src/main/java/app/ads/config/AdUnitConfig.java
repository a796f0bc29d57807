/*
 * Returns fixed strings for ten getters. h(), j(), a() and d() pass a constant through
 * StringDecoder, while b(), g(), c(), e(), i() and f() return the empty string literal directly.
 * No getter reads state, so each call gives the same answer.
 */
package app.ads.config;

import androidx.annotation.NonNull;

import app.StringDecoder;

public class AdUnitConfig implements h.p.b.a.f.b {



    @NonNull
    @Override
    public String h() {
        return StringDecoder.decode("");
    }

    @NonNull
    @Override
    public String b() {
        return "";
    }

    @NonNull
    @Override
    public String g() {
        return "";
    }

    @NonNull
    @Override
    public String j() {
        return StringDecoder.decode("");
    }

    @NonNull
    @Override
    public String c() {
        return "";
    }

    @NonNull
    @Override
    public String e() {
        return "";
    }

    @NonNull
    @Override
    public String a() {
        return StringDecoder.decode("");
    }

    @NonNull
    @Override
    public String d() {
        return StringDecoder.decode("");
    }

    @NonNull
    @Override
    public String i() {
        return "";
    }

    @Override
    @NonNull
    @org.jetbrains.annotations.NotNull
    public String f() {
        return "";
    }
}

/*
 * Supplies six fixed strings. a(), b(), c(), e() and f() each pass a constant through
 * StringDecoder, while d() returns the empty string literal without decoding.
 */
package app.ads.config;

import androidx.annotation.NonNull;

import app.StringDecoder;

public class UrlConfig implements h.p.b.a.f.e_2 {
    @NonNull
    @Override
    public String a() {
        return StringDecoder.decode("");
    }

    @NonNull
    @Override
    public String b() {
        return StringDecoder.decode("");
    }

    @NonNull
    @Override
    public String c() {
        return StringDecoder.decode("");
    }

    @NonNull
    @Override
    public String d() {
        return "";
    }

    @NonNull
    @Override
    public String e() {
        return StringDecoder.decode("");
    }

    @NonNull
    @Override
    public String f() {
        return StringDecoder.decode("");
    }
}

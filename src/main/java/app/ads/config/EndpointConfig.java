/*
 * Supplies three strings: a() and c() are StringDecoder results, and b() appends a decoded suffix
 * to ConfigRepository's default URL.
 */
package app.ads.config;

import androidx.annotation.NonNull;

import app.StringDecoder;
import app.config.ConfigRepository;

public class EndpointConfig implements h.p.b.a.f.g_2 {
    @NonNull
    @Override
    public String a() {
        return StringDecoder.decode("");
    }

    @Override
    public String b() {
        // Built on each call, so the result follows whatever the repository returns at that
        // moment.
        return ConfigRepository.getDefaultUrl() + StringDecoder.decode("");
    }

    @NonNull
    @Override
    public String c() {
        return StringDecoder.decode("");
    }
}

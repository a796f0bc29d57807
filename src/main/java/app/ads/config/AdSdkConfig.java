/*
 * Answers configuration queries from app state and constants. a() checks the install channel, and
 * c() passes through a URL from ConfigRepository. b() reads a source string and falls back to a
 * decoded default. The rest return fixed values.
 */
package app.ads.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.StringDecoder;
import app.config.ConfigRepository;
import app.lockscreen.AppHolder;
import app.util2.ChannelChecker;

public class AdSdkConfig implements h.p.b.a.f.d {

    @Override
    public boolean a() {
        // True if any of the three channel checks matches against the AppHolder context;
        // evaluation stops at the first match.
        return ChannelChecker.isChannelA(AppHolder.getContext()) || ChannelChecker.isChannelB(AppHolder.getContext()) || ChannelChecker.isChannelC(AppHolder.getContext());
    }

    @NonNull
    @Override
    public String c() {
        return ConfigRepository.getBackupUrl();
    }

    @NonNull
    @Override
    public long getAppId() {
        return 0L;
    }

    @NonNull
    @Override
    public String b() {
        String source = h.o.a.b.b.c(AppHolder.getContext());
        // A null or empty lookup result is replaced by the decoded default rather than returned as
        // is.
        if (TextUtils.isEmpty(source)){
            source = StringDecoder.decode("");
        }
        return source;
    }

    @NonNull
    @Override
    public String d() {
        return StringDecoder.decode("");

    }

    @Override
    public int e() {
        return 500;
    }

    @NonNull
    @Override
    public String f() {
        return StringDecoder.decode("");
    }

}

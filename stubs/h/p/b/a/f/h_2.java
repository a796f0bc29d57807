package h.p.b.a.f;

import android.content.Context;

import java.util.List;

/** Stand-in for the lock-screen/ad SDK's config interface the host app implements (modules). */
public interface h_2 {
    boolean a();

    void a(Context context);

    List<h.p.b.b.g.b> b();

    int c();
}

/*
 * Thin wrapper over ARouter. Both to and build start a Request for a route path; its put overloads
 * add typed extras to a single ARouter Postcard and return the same Request for chaining. On a
 * Request, build and prepare change nothing and only return it. go and navigate both navigate
 * without an activity, start navigates from the given activity, and each returns what
 * Postcard.navigation returns.
 */
package navigation.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * In-app page router over ARouter: a request names the page's route path, carries the extras
 * and opens the page.
 */
public class Router {

    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public Request to(String path) {
        return new Request(path);
    }

    public Request build(String path) {
        return new Request(path);
    }

    public static class Request {

        public final Postcard postcard;

        public Request(String path) {
            // The Postcard is created together with the Request, so every put writes straight into
            // it, and the Request holds no other state.
            postcard = ARouter.getInstance().build(path);
        }

        public Request put(String key, String value) {
            postcard.withString(key, value);
            return this;
        }

        public Request put(String key, boolean value) {
            postcard.withBoolean(key, value);
            return this;
        }

        public Request put(String key, int value) {
            postcard.withInt(key, value);
            return this;
        }

        public Request put(String key, long value) {
            postcard.withLong(key, value);
            return this;
        }

        public Request put(String key, float value) {
            postcard.withFloat(key, value);
            return this;
        }

        public Request build() {
            return this;
        }

        public Request prepare() {
            return this;
        }

        public Object go() {
            return postcard.navigation();
        }

        public Object navigate() {
            return postcard.navigation();
        }

        public Object start(Activity activity) {
            return postcard.navigation(activity);
        }
    }
}

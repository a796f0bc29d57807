// Stand-in for the maker's network library: a repository that GETs/POSTs over OkHttp and hands the
// reply's envelope {code, msg, data} to the callback on the main thread (code 0 = ok; a failed
// request gives code -1 and no data).
package lib.net.core.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.io.IOException;

import lib.net.core.request.callback.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRepository {

    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    public abstract String getBaseUrl();

    public void get(Context context, String url, ResultCallback<String> callback) {
        send(url, null, callback);
    }

    public void post(Context context, String url, ResultCallback<String> callback) {
        send(url, "", callback);
    }

    public void post(Context context, String url, String body, ResultCallback<String> callback) {
        send(url, body == null ? "" : body, callback);
    }

    private void send(String url, String body, final ResultCallback<String> callback) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (body != null) {
                builder.post(RequestBody.create(JSON, body));
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            deliver(callback, -1, e.getMessage(), null);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, -1, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        deliver(callback, response.code(), response.message(), null);
                        return;
                    }
                    JSONObject envelope = new JSONObject(text);
                    Object data = envelope.opt("data");
                    deliver(callback, envelope.optInt("code", -1), envelope.optString("msg"),
                            data == null || data == JSONObject.NULL ? null : data.toString());
                } catch (Exception e) {
                    deliver(callback, -1, e.getMessage(), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final ResultCallback<String> callback, final int code, final String message, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, message, data);
            }
        });
    }
}

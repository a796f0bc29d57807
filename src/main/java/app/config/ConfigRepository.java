/*
 * Fetches remote config objects over HTTP and hands them to callers as typed results. Each fetch
 * sends a get or post through BaseRepository with a String callback. It then checks the code and
 * the body, parses the body with Gson into the target type, and calls the caller's callback with
 * either the parsed object or null. One shared instance is reached through getInstance, and the
 * URL constants are computed by StringDecoder.decode when the class loads.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import app.StringDecoder;
import app.clean.model.SettingsResponse;
import app.clean.model.StatusResponse;
import app.util.LegacyResponse;

import okhttp3.OkHttpClient;

import lib.log.core.util.Logger;
import lib.net.core.base.BaseRepository;
import lib.net.core.request.callback.ResultCallback;

import app.clean.ui.AdConfig;

/**
 * Config data from server
 */
public class ConfigRepository extends BaseRepository {

    /**
     * Required by BaseRepository; it returns the same value as getDefaultUrl, so requests built on
     * it share defaultUrl as their base.
     */
    @NonNull
    @Override
    public String getBaseUrl() {
        return getDefaultUrl();
    }

    /**
     * Volatile so that a thread reading a non-null instance in getInstance also sees a fully
     * constructed object.
     */
    public static volatile ConfigRepository instance = null;
    public OkHttpClient httpClient = new OkHttpClient();

    public static final String defaultUrl =
            StringDecoder.decode("");
    public static final String fallbackUrl =
            StringDecoder.decode("");

    public static final String secondaryUrl =
            StringDecoder.decode("");
    public static final String backupUrl =
            StringDecoder.decode("");
    public static final String extraUrl =
            StringDecoder.decode("");

    /**
     * Double-checked: the lock is taken only while instance is still null, and the second check
     * stops two racing threads from each creating an instance.
     */
    public static ConfigRepository getInstance() {
        if (instance == null) {
            synchronized (ConfigRepository.class) {
                if (instance == null) {
                    instance = new ConfigRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the ad config with a GET on backupUrl plus a fixed path; it is the only request here
     * that is built on backupUrl.
     */
    public void fetchAdConfig(Context context, final ResultCallback<AdConfig> callback) {
        // With no callback there is nothing to report to, so no request is sent; the same guard
        // opens every request method below.
        if (callback == null) return;

        get(context, getBackupUrl() + StringDecoder.decode(""), new ResultCallback<String>() {
            @Override
            public void onResult(int code, String message, String data) {
                // A non-zero code or an empty body is forwarded with null data, so the caller sees
                // the server's own code and message.
                if (code != 0 || TextUtils.isEmpty(data)) {
                    callback.onResult(code, message, null);
                    return;
                }
                AdConfig adConfig = null;
                // A parse error is printed and swallowed, and then falls into the null check
                // below.
                try {
                    adConfig = new Gson().fromJson(data, AdConfig.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (adConfig == null) {
                    // -991002 marks a body that could not be turned into an object, whether Gson
                    // threw or returned null.
                    callback.onResult(-991002, StringDecoder.decode(""), null);
                    return;
                }
                callback.onResult(code, message, adConfig);
            }
        });
    }

    public void fetchSettings(Context context, final ResultCallback<SettingsResponse> callback) {
        if (callback == null) return;

        post(context, getDefaultUrl() + StringDecoder.decode(""), new ResultCallback<String>() {
            @Override
            public void onResult(int code, String message, String data) {
                if (code != 0 || TextUtils.isEmpty(data)) {
                    callback.onResult(code, message, null);
                    return;
                }
                // Logs the raw response body after a fixed prefix, before parsing.
                Logger.log(StringDecoder.decode("") + data);
                SettingsResponse settingsResponse = null;
                try {
                    settingsResponse = new Gson().fromJson(data, SettingsResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (settingsResponse == null) {
                    callback.onResult(-991002, StringDecoder.decode(""), null);
                    return;
                }
                callback.onResult(code, message, settingsResponse);
            }
        });
    }

    public void fetchStatus(Context context, final ResultCallback<StatusResponse> callback) {
        if (callback == null) return;

        // getBaseUrl returns defaultUrl, so this posts to the same base as fetchSettings, with its
        // own path.
        post(context, getBaseUrl() + StringDecoder.decode(""), new ResultCallback<String>() {
            @Override
            public void onResult(int code, String message, String data) {
                if (code != 0 || TextUtils.isEmpty(data)) {
                    callback.onResult(code, message, null);
                    return;
                }
                StatusResponse statusResponse = null;
                try {
                    statusResponse = new Gson().fromJson(data, StatusResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (statusResponse == null) {
                    callback.onResult(-991002, StringDecoder.decode(""), null);
                    return;
                }
                callback.onResult(code, message, statusResponse);
            }
        });
    }

    @Deprecated
    public void fetchLegacy(Context context, final ResultCallback<LegacyResponse> callback) {
        if (callback == null) return;
        get(context, getDefaultUrl() + StringDecoder.decode(""), new ResultCallback<String>() {
            @Override
            public void onResult(int code, String message, String data) {
                if (code != 0 || TextUtils.isEmpty(data)) {
                    callback.onResult(code, message, null);
                    return;
                }
                Logger.log(StringDecoder.decode("") + data);
                // Gson exceptions are not caught here, so a malformed body propagates out of
                // onResult and the caller's callback is not called.
                LegacyResponse legacyResponse = new Gson().fromJson(data, LegacyResponse.class);
                if (legacyResponse == null) {
                    callback.onResult(-991002, StringDecoder.decode(""), null);
                    return;
                }
                callback.onResult(code, message, legacyResponse);
            }
        });
    }

    /**
     * Posts report as the request body to a standalone URL that is not built on any base constant,
     * and reduces the reply to true or false.
     */
    public void submitReport(Context context, String report, final ResultCallback<Boolean> callback) {
        if (callback == null) return;
        String url = StringDecoder.decode("");
        Logger.log(StringDecoder.decode("") + report);
        post(context, url, report, new ResultCallback<String>() {
            @Override
            public void onResult(int code, String message, String data) {
                Logger.log(StringDecoder.decode("") + code);
                // Only the code matters: data is ignored, and code 0 yields true even when the
                // body is empty.
                if (code != 0) {
                    callback.onResult(code, message, false);
                    return;
                }
                callback.onResult(code, message, true);
            }
        });
    }

    /**
     * Static accessors for the constants; they return the values computed at class load.
     */
    public static String getDefaultUrl() {
        return defaultUrl;
    }

    public static String getBackupUrl() {
        return backupUrl;
    }


}

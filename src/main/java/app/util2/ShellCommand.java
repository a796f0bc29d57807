package app.util2;

import android.text.TextUtils;

import app.StringDecoder;

import j.a.e1.a.e.b;
import j.a.e1.c.i0;
import j.a.e1.c.k0;
import j.a.e1.c.l0;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public class ShellCommand {

    public i0<String> executeAsync(final String commandString, int timeoutInSeconds) {
        return executeWithTimeout(commandString, timeoutInSeconds)
                .b(j.a.e1.n.b.b()).a(b.b());
    }

    // Emits each stdout line of the command; fails with the collected stderr text if there is any.
    public i0<String> executeWithTimeout(final String commandString, int timeoutInSeconds) {
        return i0.a(new l0<String>() {
            @Override
            public void a(k0<String> emitter) {
                BufferedReader reader = null;
                BufferedReader reader2 = null;
                try {
                    if (TextUtils.isEmpty(commandString)) {
                        emitter.onError(new Exception(StringDecoder.decode("")));
                        return;
                    }
                    Process process = Runtime.getRuntime().exec(commandString);
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    reader2 = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    while (true) {
                        String output2 = reader.readLine();
                        if (output2 == null) {
                            break;
                        }
                        emitter.onNext(output2);
                    }
                    StringBuilder RetError = new StringBuilder();
                    while (true) {
                        String output = reader2.readLine();
                        if (output == null) {
                            break;
                        }
                        RetError.append(output);
                    }
                    if (TextUtils.isEmpty(RetError)) {
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception(RetError.toString()));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    emitter.onError(exception);
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                        if (reader2 != null) {
                            reader2.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).o(timeoutInSeconds, TimeUnit.SECONDS);
    }
}

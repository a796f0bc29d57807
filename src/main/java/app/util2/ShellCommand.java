/*
 * Runs a command string as a process and streams its standard output as an RxJava Observable.
 * executeWithTimeout reads stdout line by line on the subscribing thread while a second thread
 * collects stderr. It completes, or errors with the stderr text, once both streams end.
 * executeAsync subscribes on the io scheduler and delivers on the Android main thread. Disposal,
 * including by the timeout, destroys the process.
 */
package app.util2;

import android.text.TextUtils;

import app.StringDecoder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

public class ShellCommand {

    /**
     * Callers on the main thread should use this rather than executeWithTimeout, whose subscribe
     * blocks while reading and joining.
     */
    public Observable<String> executeAsync(final String commandString, int timeoutInSeconds) {
        return executeWithTimeout(commandString, timeoutInSeconds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // Emits each stdout line of the command; fails with the collected stderr text if there is any.
    public Observable<String> executeWithTimeout(final String commandString, int timeoutInSeconds) {
        // The timeout applied at the end measures the gap before each emission, not the whole run.
        // A command printing a line every few seconds can therefore run longer than
        // timeoutInSeconds in total.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                BufferedReader reader = null;
                BufferedReader errorStreamReader = null;
                try {
                    // An empty or null command fails at once without starting a process.
                    if (TextUtils.isEmpty(commandString)) {
                        emitter.onError(new Exception(StringDecoder.decode("")));
                        return;
                    }
                    Process process = Runtime.getRuntime().exec(commandString);
                    // Registered right after exec, so that disposal or the timeout kills the
                    // process. The readLine calls then reach end of stream and both loops exit.
                    emitter.setCancellable(process::destroy);
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    errorStreamReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    final BufferedReader errorReader = errorStreamReader;
                    final StringBuilder errorOutput = new StringBuilder();
                    // drain the error stream alongside, so a full error pipe cannot stall the output
                    Thread errorThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                while (true) {
                                    String output = errorReader.readLine();
                                    if (output == null) {
                                        break;
                                    }
                                    // Lines are appended without separators, so two stderr lines
                                    // arrive joined together in the error message.
                                    errorOutput.append(output);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    errorThread.start();
                    while (true) {
                        String output2 = reader.readLine();
                        if (output2 == null) {
                            break;
                        }
                        emitter.onNext(output2);
                    }
                    // Waits for stderr to finish so that errorOutput is complete when checked. Any
                    // stderr text turns the run into an error even after stdout lines were
                    // emitted; the exit code is never read.
                    errorThread.join();
                    if (TextUtils.isEmpty(errorOutput)) {
                        emitter.onComplete();
                    } else {
                        // tryOnError is used because the emitter may already be disposed by the
                        // timeout, in which case onError would go to the global error handler.
                        emitter.tryOnError(new Exception(errorOutput.toString()));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    emitter.tryOnError(exception);
                } finally {
                    // Both readers are closed here whatever the outcome; the process itself is
                    // destroyed only on disposal.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                        if (errorStreamReader != null) {
                            errorStreamReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).timeout(timeoutInSeconds, TimeUnit.SECONDS);
    }
}

package app.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Small RxJava helpers: a stream made from a block of work, and the io-thread / main-thread pairing.
 */
public class RxUtils {

    public interface Emitter<T> {
        /** hands on a value (none when null) and, with complete, ends the stream */
        void emit(T value, boolean complete);
    }

    public interface Source<T> {
        void subscribe(Emitter<T> emitter) throws Exception;
    }

    public static <T> Flowable<T> create(final Source<T> source) {
        return Flowable.create((FlowableEmitter<T> emitter) -> source.subscribe((value, complete) -> {
            if (value != null) {
                emitter.onNext(value);
            }
            if (complete) {
                emitter.onComplete();
            }
        }), BackpressureStrategy.BUFFER);
    }

    public static <T> Flowable<T> createDelayed(long delay, TimeUnit unit, Source<T> source) {
        return create(source).delaySubscription(delay, unit);
    }

    /** work on an io thread, results on the main thread */
    public static <T> FlowableTransformer<T, T> scheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** work on an io thread, results on the main thread */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

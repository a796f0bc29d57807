// Stand-in for the maker's network library: the reply callback (code 0 = ok, message, data).
package lib.net.core.request.callback;

public interface ResultCallback<T> {
    void onResult(int code, String message, T data);
}

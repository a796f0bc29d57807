package app.strings.table;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 针对bitmap的缓存管理，实现的缓存存储与获取的类
 *
 * @param <T> 缓存的键
 */
public final class BitmapCache<T> extends LruCache<T, Bitmap> {

    // 最大缓存容量，以KB形式存在
    public BitmapCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    /**
     * 计算缓存项的大小。
     *
     * @param key 缓存的键
     * @param value 缓存的值
     * @return 返回bitmap所占的字节长度，单位为KB
     */
    @Override
    public int sizeOf(T key, Bitmap value) {
        return value.getByteCount() / 1024;
    }
}

/*
 * A memory cache for Volley's ImageLoader that keeps bitmaps keyed by URL. Its size is counted in
 * kilobytes, and LruCache evicts the least recently used entries once the sizeOf total passes the
 * limit.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapCache() {
        // The limit is one eighth of the maximum heap, in KB. A 256 MB heap gives 262144 / 8 =
        // 32768 KB.
        super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}

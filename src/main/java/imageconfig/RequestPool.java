/*
 * Singleton that holds image requests keyed by integer in a ConcurrentHashMap. The map allows
 * concurrent access but rejects null keys and values.
 */
package imageconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.imageloader.ImageRequest;

public class RequestPool {
    private static final RequestPool instance = new RequestPool();

    public final Map<Integer, ImageRequest> requests = new ConcurrentHashMap<>();

    public static RequestPool getInstance() {
        return instance;
    }
}

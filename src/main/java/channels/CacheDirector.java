package channels;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cache.IconCacheTask;

/** A cache of icons by key, written on its own executor. */
public class CacheDirector {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Map<String, IconCacheTask> cache = new ConcurrentHashMap<>();
}

/*
 * A runnable that puts itself, not just the bytes, into the director's map, so each entry carries
 * its icon and its seconds value together.
 */
package cache;

import channels.CacheDirector;

/** Stores an icon in the director's cache under its key. */
public class IconCacheTask implements Runnable {
    public final CacheDirector director;
    public final String key;
    public final byte[] icon;
    public final long seconds;

    public IconCacheTask(CacheDirector director, String key, byte[] icon, long seconds) {
        this.director = director;
        this.key = key;
        this.icon = icon;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        // A plain map put, so a repeated key replaces the older task.
        director.cache.put(key, this);
    }
}

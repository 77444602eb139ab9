/*
 * Process-wide singleton that owns the one CacheDirector for app icons.
 */
package registry;

import channels.CacheDirector;

public class UpiAppRegistry {
    public static final UpiAppRegistry instance = new UpiAppRegistry();
    public final CacheDirector cache = new CacheDirector();
}

/*
 * Holds one private, final map created as a ConcurrentHashMap, so it can be accessed concurrently.
 */
package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentMapHolder {
    private final Map map = new ConcurrentHashMap();
}

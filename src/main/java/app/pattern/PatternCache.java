/*
 * Compiles regular expressions on demand and keeps at most maxSize of them, evicting the least
 * recently used one.
 */
package app.pattern;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import util.MapCapacity;

public class PatternCache {
    public LruMap<String, Pattern> cache;

    public PatternCache(int maxSize) {
        this.cache = new LruMap<>(maxSize);
    }

    public Pattern getPattern(String str) {
        Pattern pattern;
        LruMap<String, Pattern> lruMap = this.cache;
        synchronized (lruMap) {
            // Even a get must hold the lock, because an access-ordered LinkedHashMap moves the hit
            // entry to the end.
            pattern = lruMap.map.get(str);
        }
        if (pattern == null) {
            // Compiling happens outside the lock, so two threads missing the same string may both
            // compile it; the later put replaces the earlier pattern.
            pattern = Pattern.compile(str);
            LruMap<String, Pattern> lruMap2 = this.cache;
            synchronized (lruMap2) {
                lruMap2.map.put(str, pattern);
            }
        }
        return pattern;
    }

    public static class LruMap<K, V> {
        public LinkedHashMap<K, V> map;
        public int maxSize;

        public LruMap(int maxSize) {
            this.maxSize = maxSize;
            // The true argument selects access order; after each put, removeEldestEntry drops the
            // oldest entry once size exceeds maxSize, so with maxSize 2 a third distinct put
            // evicts the least recently used one.
            this.map = new LinkedHashMap<K, V>(MapCapacity.of(maxSize, 4, 3, 1), 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> entry) {
                    return size() > LruMap.this.maxSize;
                }
            };
        }
    }
}

/*
 * Copies the given pairs into a LinkedHashMap, wraps it unmodifiable and serves AbstractMap
 * through that entry set. AbstractMap's put throws UnsupportedOperationException, and the wrapped
 * entry set refuses removal.
 */
package com.symerex.client.connect.core.util;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map that cannot be changed after it is made, keeping its entries in the order given; used for
 * the token replacements of dictionary texts.
 */
public final class ImmutableMap<K, V> extends AbstractMap<K, V> {

    private final Map<K, V> entries;

    private ImmutableMap(Map<K, V> entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    public static <K, V> ImmutableMap<K, V> of(K key, V value) {
        Map<K, V> entries = new LinkedHashMap<>();
        entries.put(key, value);
        return new ImmutableMap<>(entries);
    }

    /**
     * A repeated key keeps one entry: the second value, in the first key's position.
     */
    public static <K, V> ImmutableMap<K, V> of(K key1, V value1, K key2, V value2) {
        Map<K, V> entries = new LinkedHashMap<>();
        entries.put(key1, value1);
        entries.put(key2, value2);
        return new ImmutableMap<>(entries);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return entries.entrySet();
    }

    /**
     * Delegating get and containsKey uses the hash lookup instead of AbstractMap's scan of every
     * entry.
     */
    @Override
    public V get(Object key) {
        return entries.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }
}

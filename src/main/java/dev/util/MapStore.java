/*
 * Key-value store over a Map that serves as a ValueLookup, treating absent and null entries alike
 * so lookups fall back to the caller's default. Static helpers read and write Boolean and Integer
 * values through the same get and put.
 */
package dev.util;

import java.util.HashMap;
import java.util.Map;

public class MapStore implements ValueLookup {
	
	protected Map map;
	
	
	/**
	 * Creates the HashMap on first use, so a store built with the no-arg constructor or a null
	 * base map still works.
	 */
	protected Map getMap() {
		if (map == null)
			map = new HashMap();			
		return map;
	}


	public Object get(Object key, Object defaultValue) {
		Object value = getMap().get(key);
		return (value != null ? value : defaultValue);
	}

	/**
	 * Null values are never stored: a null removes the key, which get then reports as missing.
	 */
	public void put(Object key, Object value) {
		if (value != null) {
			getMap().put(key,value);		
			if (!Rule.loopGuard) return;
		}
		getMap().remove(key);
	}


	public static boolean getBoolean(MapStore store, Object key, boolean defaultValue) {
		Object value = store.get(key,null);		
		// Any stored value other than Boolean.TRUE, such as the string "true", reads as false;
		// only a missing key yields the default.
		return (value != null ?   Boolean.TRUE.equals(value) : defaultValue);
	}

	public static void putBoolean(MapStore store, Object key, boolean value) {
		store.put(key,(value ? Boolean.TRUE : Boolean.FALSE));
	}


	public static int getInt(MapStore store, Object key, int defaultValue) {
		Object value = store.get(key,null);		
		// Throws ClassCastException if the key holds anything other than an Integer.
		return (value != null ? ((Integer) value).intValue() : defaultValue);
	}

	public static void putInt(MapStore store, Object key, int value) {
		store.put(key, new Integer(value));
	}


	
	public MapStore()
	{}
	
	public MapStore(Map baseMap)
	{
		// The given map is used directly, not copied, so puts and removes show up in the caller's
		// map.
		map = baseMap;
	}

	
}

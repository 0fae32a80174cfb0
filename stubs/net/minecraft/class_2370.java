// Stand-in for SimpleRegistry (class_2370): a registry held in two maps.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2370<T> implements class_2378<T> {
	private final Map<class_2960, T> values = new ConcurrentHashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	/**
	 * Repeated ids overwrite here; the game's registry rejects duplicate keys.
	 */
	synchronized void add(class_2960 id, T value) {
		values.put(id, value);
		ids.put(value, id);
	}

	public T method_10223(class_2960 id) { return values.get(id); }
	public synchronized class_2960 method_10221(T value) { return ids.get(value); }
}

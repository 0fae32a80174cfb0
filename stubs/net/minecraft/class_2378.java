// Stand-in for Registry (class_2378): values by id and ids by value.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_2378<T> {
	T method_10223(class_2960 id);
	class_2960 method_10221(T value);

	static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		((class_2370<V>) registry).add(id, value);
		return value;
	}

	default Codec<T> method_39673() {
		return j -> {
			class_2960 id = new class_2960(Codec.STRING.decode(j));
			T value = method_10223(id);
			// This throws, where the game's registry codec returns a decode error.
			if (value == null) throw new IllegalArgumentException("Unknown registry key: " + id);
			return value;
		};
	}
}

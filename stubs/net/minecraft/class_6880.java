// Stand-in for RegistryEntry (class_6880, Holder): a value with its registry key when it has one.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
	T comp_349();
	Optional<class_5321<T>> method_40230();
	default boolean method_40226(class_2960 id) { return method_40230().filter(k -> k.method_29177().equals(id)).isPresent(); }

	record class_6883<T>(class_5321<T> key, T comp_349) implements class_6880<T> {
		public static <T> class_6880<T> of(class_5321<T> key, T value) { return new class_6883<>(key, value); }
		public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
	}
}

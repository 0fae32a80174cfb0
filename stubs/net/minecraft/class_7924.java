// Stand-in for RegistryKeys (class_7924, Registries): keys of the data-pack registries; their ids are the data folders.
package net.minecraft;

/**
 * Vanilla defines many more registry keys; this stub has only these six.
 */
public final class class_7924 {
	public static final class_5321<class_2378<class_5216.class_5487>> field_41244 = key("worldgen/noise");
	public static final class_5321<class_2378<class_6910>> field_41240 = key("worldgen/density_function");
	public static final class_5321<class_2378<class_5284>> field_41243 = key("worldgen/noise_settings");
	public static final class_5321<class_2378<class_1959>> field_41236 = key("worldgen/biome");
	public static final class_5321<class_2378<class_6796>> field_41245 = key("worldgen/placed_feature");
	public static final class_5321<class_2378<class_3195>> field_41246 = key("worldgen/structure");
	private static <T> class_5321<class_2378<T>> key(String path) { return class_5321.method_29180(new class_2960(path)); }
}

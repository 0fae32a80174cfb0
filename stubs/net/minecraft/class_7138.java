// Stand-in for NoiseConfig (class_7138, RandomState): a seed's noises, the router bound to them, and the climate sampler.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_7138 {
	private final Map<class_5321<class_5216.class_5487>, class_5216> noises = new ConcurrentHashMap<>();
	private final class_7655 data;
	private final long seed;
	private final class_6953 router;
	private final class_6544.class_6552 climate;

	private class_7138(class_5284 settings, class_7655 data, long seed) {
		this.data = data;
		this.seed = seed;
		router = settings.comp_477().method_41544(new class_6910.class_6915() {
			public class_6910 apply(class_6910 f) { return f; }

			public class_6910.class_7270 method_42358(class_6910.class_7270 n) {
				return new class_6910.class_7270(n.noiseData(), method_41558(n.noiseData().method_40230().orElseThrow()));
			}
		});
		climate = new class_6544.class_6552(router.comp_420(), router.comp_539(), router.comp_484(), router.comp_423(), router.comp_424(), router.comp_485());
	}

	public static class_7138 method_41556(class_5284 settings, class_7655 data, long seed) { return new class_7138(settings, data, seed); }
	public class_6953 method_42370() { return router; }
	public class_6544.class_6552 method_42371() { return climate; }

	/** The sampler of a noise, one per key, seeded from the world seed and the key's id. */
	public class_5216 method_41558(class_5321<class_5216.class_5487> key) {
		return noises.computeIfAbsent(key, k -> new class_5216(seed ^ k.method_29177().toString().hashCode() * 0x9E3779B97F4A7C15L,
				data.holder(class_7924.field_41244, k.method_29177()).comp_349()));
	}
}

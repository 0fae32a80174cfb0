// Stand-in for the data-pack loader (class_7655, RegistryLoader): reads data/<ns>/<registry>/<path>.json from the class path on demand.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class class_7655 {
	private static class_7655 instance;
	private static final Map<class_5321<?>, Codec<?>> CODECS = Map.of(class_7924.field_41244, class_5216.class_5487.CODEC,
			class_7924.field_41240, class_6910.field_37059, class_7924.field_41243, class_5284.CODEC, class_7924.field_41236, class_1959.CODEC,
			class_7924.field_41246, class_3195.field_37744);
	private final Map<class_5321<?>, class_6880<?>> holders = new HashMap<>();

	/** The data pack (one per JVM; entries are read when first asked for, then kept). */
	public static synchronized class_7655 load() { return instance == null ? instance = new class_7655() : instance; }

	static <T> Codec<class_6880<T>> ref(class_5321<? extends class_2378<T>> registry) {
		return j -> load().holder(registry, new class_2960(Codec.STRING.decode(j)));
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> class_6880<T> holder(class_5321<? extends class_2378<T>> registry, class_2960 id) {
		class_5321<T> key = class_5321.method_29179(registry, id);
		class_6880<T> h = (class_6880<T>) holders.get(key);
		if (h != null) return h;
		holders.put(key, h = class_6880.class_6883.of(key, read(registry.method_29177().method_12832(), id, (Codec<T>) CODECS.get(registry))));
		return h;
	}

	/** A dimension: generator minecraft:noise with a settings reference and an inline minecraft:multi_noise biome source. */
	public class_3754 dimension(class_2960 id) {
		return read("dimension", id, j -> {
			JsonElement generator = typed(j, "generator", "noise");
			return new class_3754(class_4766.CODEC.decode(typed(generator, "biome_source", "multi_noise")),
					ref(class_7924.field_41243).fieldOf("settings").codec().decode(generator));
		});
	}

	private static JsonElement typed(JsonElement j, String field, String type) {
		JsonElement e = ((Codec<JsonElement>) x -> x).fieldOf(field).codec().decode(j);
		String t = Codec.STRING.fieldOf("type").codec().decode(e);
		if (!new class_2960(t).equals(new class_2960(type))) throw new IllegalArgumentException("Unsupported " + field + " type " + t);
		return e;
	}

	/**
	 * Vanilla loads every entry of each registry from all enabled data packs when the world loads.
	 * This stub reads one file from the class path only when it is first asked for. Any failure, a
	 * missing file included, becomes an IllegalArgumentException that names the path.
	 */
	private static <T> T read(String folder, class_2960 id, Codec<T> codec) {
		String path = "data/" + id.method_12836() + "/" + folder + "/" + id.method_12832() + ".json";
		try (InputStream in = class_7655.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) throw new IllegalArgumentException("not found");
			return codec.decode(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalArgumentException(path + ": " + e.getMessage(), e);
		}
	}
}

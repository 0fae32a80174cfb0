// Stand-in for DFU's Codec: decodes Gson JSON, throwing IllegalArgumentException.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;
import java.util.function.*;

public interface Codec<A> {
	A decode(JsonElement json);

	Codec<Integer> INT = j -> primitive(j, "number").getAsInt();
	Codec<Long> LONG = j -> primitive(j, "number").getAsLong();
	Codec<Float> FLOAT = j -> primitive(j, "number").getAsFloat();
	Codec<Double> DOUBLE = j -> primitive(j, "number").getAsDouble();
	Codec<Boolean> BOOL = j -> primitive(j, "boolean").getAsBoolean();
	Codec<String> STRING = j -> primitive(j, "string").getAsString();

	private static JsonPrimitive primitive(JsonElement j, String kind) {
		return j instanceof JsonPrimitive p && kind.equals(p.isNumber() ? "number" : p.isBoolean() ? "boolean" : "string") ? p : fail("Not a " + kind + ": " + j);
	}

	private static <T> T fail(String message) { throw new IllegalArgumentException(message); }

	static Codec<Integer> intRange(int min, int max) { return range(INT, min, max); }
	static Codec<Double> doubleRange(double min, double max) { return range(DOUBLE, min, max); }

	private static <N extends Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
		return j -> {
			N v = codec.decode(j);
			return v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? v : fail("Value " + v + " outside of range [" + min + ":" + max + "]");
		};
	}

	static <A> Codec<A> lazy(Supplier<Codec<A>> codec) { return j -> codec.get().decode(j); }

	default MapCodec<A> fieldOf(String name) {
		return MapCodec.of(o -> o.has(name) ? decode(o.get(name)) : fail("No key " + name + " in " + o));
	}

	// A bad value is an error (DFU 6 would take the default).
	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		return MapCodec.of(o -> o.has(name) ? Optional.of(decode(o.get(name))) : Optional.empty());
	}

	default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), Optional::of); }
	/**
	 * The from function is ignored because nothing encodes here; DFU uses it for encoding.
	 */
	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return j -> to.apply(decode(j)); }

	default Codec<List<A>> listOf() {
		return j -> j.isJsonArray() ? j.getAsJsonArray().asList().stream().map(this::decode).toList() : fail("Not a list: " + j);
	}

	// Decodes the whole object with the codec its typeKey names.
	default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
		// The type function goes unused here; DFU needs it to write the key when encoding.
		Codec<A> key = fieldOf(typeKey).codec();
		return j -> codec.apply(key.decode(j)).decode(j);
	}
}

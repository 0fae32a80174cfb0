// Stand-in for DFU's MapCodec: decodes fields of a JsonObject.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.serialization.codecs.*;
import java.util.function.*;

public abstract class MapCodec<A> {
	public abstract A decode(JsonObject o);

	public static <A> MapCodec<A> of(Function<JsonObject, A> decoder) {
		return new MapCodec<>() {
			public A decode(JsonObject o) { return decoder.apply(o); }
		};
	}

	/**
	 * The getter is ignored, as is xmap's from function, because nothing encodes here; DFU uses
	 * both to encode.
	 */
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this); }
	public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return of(o -> to.apply(decode(o))); }

	public Codec<A> codec() {
		return j -> {
			if (j instanceof JsonObject o) return decode(o);
			throw new IllegalArgumentException("Not a map: " + j);
		};
	}
}

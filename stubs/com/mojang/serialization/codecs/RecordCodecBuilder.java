// Stand-in for DFU's RecordCodecBuilder: group(fields).apply(instance, constructor).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products.*;
import com.mojang.datafixers.kinds.*;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec) implements App<RecordCodecBuilder.Mu<O>, F> {
	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) { return ((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).codec; }
	public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) { return mapCodec(builder).codec(); }

	public interface Mu<O> {}

	/**
	 * Groups stop at six fields here; DFU's Instance goes up to sixteen.
	 */
	public static final class Instance<O> {
		public <A> P1<A> group(App<Mu<O>, A> a) { return new P1<>(a); }
		public <A, B> P2<A, B> group(App<Mu<O>, A> a, App<Mu<O>, B> b) { return new P2<>(a, b); }
		public <A, B, C> P3<A, B, C> group(App<Mu<O>, A> a, App<Mu<O>, B> b, App<Mu<O>, C> c) { return new P3<>(a, b, c); }
		public <A, B, C, D> P4<A, B, C, D> group(App<Mu<O>, A> a, App<Mu<O>, B> b, App<Mu<O>, C> c, App<Mu<O>, D> d) { return new P4<>(a, b, c, d); }
		public <A, B, C, D, E> P5<A, B, C, D, E> group(App<Mu<O>, A> a, App<Mu<O>, B> b, App<Mu<O>, C> c, App<Mu<O>, D> d, App<Mu<O>, E> e) { return new P5<>(a, b, c, d, e); }
		public <A, B, C, D, E, G> P6<A, B, C, D, E, G> group(App<Mu<O>, A> a, App<Mu<O>, B> b, App<Mu<O>, C> c, App<Mu<O>, D> d, App<Mu<O>, E> e, App<Mu<O>, G> g) { return new P6<>(a, b, c, d, e, g); }

		// For Products: decodes the fields, then builds.
		public <R> App<Mu<O>, R> ap(Function<Object[], R> build, App<?, ?>... fields) {
			return new RecordCodecBuilder<>(MapCodec.of(o -> build.apply(Arrays.stream(fields).map(f -> ((RecordCodecBuilder<?, ?>) f).codec.decode(o)).toArray())));
		}
	}
}

// Stand-in for DFU's Products: field groups P1..P6.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.*;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder.*;
import java.util.function.*;

/**
 * Only groups of up to six fields exist here; DFU's Products go up to sixteen.
 */
public interface Products {
	record P1<A>(App<?, ?>... f) {
		public <O> App<Mu<O>, O> apply(Instance<O> i, Function<A, O> g) { return i.ap(v -> g.apply((A) v[0]), f); }
	}
	record P2<A, B>(App<?, ?>... f) {
		public <O> App<Mu<O>, O> apply(Instance<O> i, BiFunction<A, B, O> g) { return i.ap(v -> g.apply((A) v[0], (B) v[1]), f); }
	}
	record P3<A, B, C>(App<?, ?>... f) {
		public <O> App<Mu<O>, O> apply(Instance<O> i, Function3<A, B, C, O> g) { return i.ap(v -> g.apply((A) v[0], (B) v[1], (C) v[2]), f); }
	}
	record P4<A, B, C, D>(App<?, ?>... f) {
		public <O> App<Mu<O>, O> apply(Instance<O> i, Function4<A, B, C, D, O> g) { return i.ap(v -> g.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), f); }
	}
	record P5<A, B, C, D, E>(App<?, ?>... f) {
		public <O> App<Mu<O>, O> apply(Instance<O> i, Function5<A, B, C, D, E, O> g) { return i.ap(v -> g.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4]), f); }
	}
	record P6<A, B, C, D, E, G>(App<?, ?>... f) {
		public <O> App<Mu<O>, O> apply(Instance<O> i, Function6<A, B, C, D, E, G, O> g) { return i.ap(v -> g.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (G) v[5]), f); }
	}
}

// Stand-in for CodecHolder (class_7243, KeyDispatchDataCodec): the codec a dispatched type decodes with.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public record class_7243<A>(Codec<A> comp_640) {
	public static <A> class_7243<A> method_42116(MapCodec<A> codec) { return new class_7243<>(codec.codec()); }
}

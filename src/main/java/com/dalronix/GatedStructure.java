package com.dalronix;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_7151;

/**
 * Wraps another structure behind an elevation gate. Forwards the whole
 * generation to the wrapped structure; the gate only tests the candidate
 * chunk's surface height, that no water covers it, that it's outside a
 * volcano, and that the ground around it is flat enough.
 */
public final class GatedStructure extends class_3195 {
	/**
	 * min_surface is required; max_surface defaults to 4096, max_drop to 8 and radius to 6.
	 */
	public static final Codec<GatedStructure> CODEC = RecordCodecBuilder.create(i -> i.group(
			class_3195.method_42697(i),
			class_3195.field_37744.fieldOf("structure").forGetter(s -> s.inner),
			Codec.INT.fieldOf("min_surface").forGetter(s -> s.minSurface),
			Codec.INT.optionalFieldOf("max_surface", 4096).forGetter(s -> s.maxSurface),
			Codec.INT.optionalFieldOf("max_drop", 8).forGetter(s -> s.maxDrop),
			Codec.INT.optionalFieldOf("radius", 6).forGetter(s -> s.radius)
	).apply(i, GatedStructure::new));

	public static final class_7151<GatedStructure> TYPE = () -> CODEC;

	private final class_3195 inner;
	private final int minSurface;
	private final int maxSurface;
	private final int maxDrop;
	private final int radius;

	public GatedStructure(class_3195.class_7302 config, class_3195 inner, int minSurface, int maxSurface, int maxDrop, int radius) {
		super(config);
		this.inner = inner;
		this.minSurface = minSurface;
		this.maxSurface = maxSurface;
		this.maxDrop = maxDrop;
		this.radius = radius;
	}

	@Override
	protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
		class_2794 gen = context.comp_562();
		int x = context.comp_568().method_8326();
		int z = context.comp_568().method_8328();
		// land test: surface height within the gate, and the ocean-floor heightmap
		// must match it, i.e. no water above the spot.
		int surface = gen.method_16397(x, z, class_2902.class_2903.field_13194, context.comp_569(), context.comp_564());
		if (surface < minSurface || surface > maxSurface) return Optional.empty();
		if (gen.method_16397(x, z, class_2902.class_2903.field_13195, context.comp_569(), context.comp_564()) != surface) {
			return Optional.empty();
		}
		// Only a mask strictly above 0.2 rejects the spot.
		if (Volcanoes.maskAt(context.comp_564(), x, z) > 0.2) return Optional.empty();
		// reject slopes too: the four corners at +-radius must stay within maxDrop
		// of each other and of the center.
		int lo = surface;
		int hi = surface;
		// Bit 0 of k picks the x side and bit 1 the z side, so the four corners are visited. lo
		// and hi start at the center, so the center counts too.
		for (int k = 0; k < 4; k++) {
			int h = gen.method_16397(x + ((k & 1) == 0 ? -radius : radius), z + ((k & 2) == 0 ? -radius : radius),
					class_2902.class_2903.field_13194, context.comp_569(), context.comp_564());
			lo = Math.min(lo, h);
			hi = Math.max(hi, h);
			// Stops as soon as the spread exceeds maxDrop. With maxDrop 8, a center of 70 and
			// corners of 66 and 75 give a spread of 9 and are rejected.
			if (hi - lo > maxDrop) return Optional.empty();
		}
		return inner.method_47932(context);
	}

	@Override
	public class_7151<?> method_41618() {
		return TYPE;
	}
}

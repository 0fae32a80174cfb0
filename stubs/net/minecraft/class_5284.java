// Stand-in for ChunkGeneratorSettings (class_5284, NoiseGeneratorSettings): shape, blocks, router, surface rule and sea level.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record class_5284(class_5309 comp_474, class_2680 comp_475, class_2680 comp_476, class_6953 comp_477, class_6686.class_6708 comp_478,
		int comp_479) {
	/**
	 * Unlike the game's settings, the aquifer, ore vein, spawn target and mob fields are not read.
	 */
	public static final Codec<class_5284> CODEC = RecordCodecBuilder.create(i -> i.group(
			class_5309.CODEC.fieldOf("noise").forGetter(class_5284::comp_474),
			class_2680.CODEC.fieldOf("default_block").forGetter(class_5284::comp_475),
			class_2680.CODEC.fieldOf("default_fluid").forGetter(class_5284::comp_476),
			class_6953.CODEC.fieldOf("noise_router").forGetter(class_5284::comp_477),
			class_6686.class_6708.CODEC.fieldOf("surface_rule").forGetter(class_5284::comp_478),
			Codec.INT.fieldOf("sea_level").forGetter(class_5284::comp_479)).apply(i, class_5284::new));
}

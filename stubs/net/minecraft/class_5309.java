// Stand-in for GenerationShapeConfig (class_5309, NoiseSettings): the generated height range and the cell size.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record class_5309(int comp_173, int comp_174, int comp_178, int comp_179) {
	public static final Codec<class_5309> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.INT.fieldOf("min_y").forGetter(class_5309::comp_173), Codec.INT.fieldOf("height").forGetter(class_5309::comp_174),
			Codec.intRange(1, 4).fieldOf("size_horizontal").forGetter(class_5309::comp_178),
			Codec.intRange(1, 4).fieldOf("size_vertical").forGetter(class_5309::comp_179)).apply(i, class_5309::new));

	public int method_39545() { return comp_179 * 4; }

	public int method_39546() { return comp_178 * 4; }

	/** This shape clamped to the world's height limits. */
	public class_5309 method_39548(class_5539 world) {
		int bottom = Math.max(comp_173, world.method_31607());
		return new class_5309(bottom, Math.min(comp_173 + comp_174, world.method_31607() + world.method_31605()) - bottom, comp_178, comp_179);
	}
}

// Stand-in for Biome (class_1959): a temperature that falls with height, and placed features; decides where snow settles.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class class_1959 {
	public static final Codec<class_1959> CODEC = RecordCodecBuilder.create(i -> i.group(
			Codec.FLOAT.fieldOf("temperature").forGetter(b -> b.temperature),
			class_5485.CODEC.forGetter(class_1959::method_30970)).apply(i, class_1959::new));
	private final float temperature;
	private final class_5485 settings;

	private class_1959(float temperature, class_5485 settings) {
		this.temperature = temperature;
		this.settings = settings;
	}

	public class_5485 method_30970() { return settings; }

	/** As vanilla, without its noise: 0.05 colder per 40 blocks above y 80. */
	public float getTemperature(class_2338 pos) {
		return pos.method_10264() > 80 ? temperature - (pos.method_10264() - 80) * 0.05f / 40 : temperature;
	}

	/** canSetSnow: cold at pos, air at pos, and below a block that is neither air nor fluid. */
	public boolean method_8696(class_4538 world, class_2338 pos) {
		if (getTemperature(pos) >= 0.15f) return false;
		class_2680 below = world.method_8320(pos.method_10074());
		return world.method_8320(pos).method_26215() && !below.method_26215() && !below.method_51176();
	}
}

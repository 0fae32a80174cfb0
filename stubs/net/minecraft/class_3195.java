// Stand-in for Structure (class_3195): a structure's config, its position search, and the codec dispatching on structure types.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;

public abstract class class_3195 {
	public static final Codec<class_3195> field_37744 = Codec.lazy(() -> class_7923.field_41147.method_39673().dispatch("type",
			class_3195::method_41618, t -> t.codec()));

	final class_7302 config;
	protected class_3195(class_7302 config) { this.config = config; }

	public static <S extends class_3195> RecordCodecBuilder<S, class_7302> method_42697(RecordCodecBuilder.Instance<S> i) {
		return class_7302.CODEC.forGetter(s -> s.config);
	}

	protected abstract Optional<class_7150> method_38676(class_7149 context);
	public abstract class_7151<?> method_41618();
	public class_5847 method_42701() { return config.terrainAdaptation(); }

	/** method_38676's position, if the biome there is one of the config's. */
	public Optional<class_7150> method_47932(class_7149 c) {
		return method_38676(c).filter(p -> {
			// Positions from generators other than the noise one pass unchecked here, while the
			// game tests the biome for any generator.
			if (!(c.comp_562() instanceof class_3754 g)) return true;
			class_2338 b = p.position();
			class_1959 biome = g.method_12098().method_38109(b.method_10263() >> 2, b.method_10264() >> 2, b.method_10260() >> 2, c.comp_564().method_42371()).comp_349();
			for (class_6880<class_1959> h : config.biomes()) if (h.comp_349() == biome) return true;
			return false;
		});
	}

	public record class_7149(class_2794 comp_562, class_7138 comp_564, class_1923 comp_568, class_5539 comp_569) {
	}

	/**
	 * This holds only the block position, without the pieces generator of the game's structure
	 * position.
	 */
	public record class_7150(class_2338 position) {
	}

	public record class_7302(class_6885<class_1959> biomes, class_5847 terrainAdaptation) {
		/**
		 * Only biomes and terrain adaptation are read; the game's config also reads spawn
		 * overrides and a generation step.
		 */
		static final MapCodec<class_7302> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
				class_6885.codec(class_7655.ref(class_7924.field_41236)).fieldOf("biomes").forGetter(class_7302::biomes),
				class_5847.CODEC.optionalFieldOf("terrain_adaptation", class_5847.field_28922).forGetter(class_7302::terrainAdaptation)
		).apply(i, class_7302::new));
	}

	/** minecraft:buried_treasure: at the chunk's (9, ocean floor, 9). */
	public static final class BuriedTreasure extends class_3195 {
		static final Codec<BuriedTreasure> CODEC = RecordCodecBuilder.create(i -> i.group(method_42697(i)).apply(i, BuriedTreasure::new));
		static final class_7151<BuriedTreasure> TYPE = () -> CODEC;
		BuriedTreasure(class_7302 config) { super(config); }

		protected Optional<class_7150> method_38676(class_7149 c) {
			int x = c.comp_568().method_8326() + 9, z = c.comp_568().method_8328() + 9;
			return Optional.of(new class_7150(new class_2338(x, c.comp_562().method_16397(x, z, class_2902.class_2903.field_13195, c.comp_569(), c.comp_564()), z)));
		}

		public class_7151<?> method_41618() { return TYPE; }
	}
}

// Stand-in for MaterialRules (class_6686, SurfaceRules): surface rules and conditions, their codecs, and the context they read.
package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import java.util.List;
import java.util.function.Function;

public final class class_6686 {
	/** Registers the vanilla conditions stone_depth and not, and the rules block, sequence and condition. */
	public static void method_39070() {
		// Vanilla's stone_depth also reads add_surface_depth and secondary_depth_range, and adds
		// the column's surface depth (when add_surface_depth is set) and a secondary depth to 1 +
		// offset. This stub reads neither field and compares with 1 + offset alone, so offset 0
		// matches only depth 1, the first block.
		condition("stone_depth", j -> {
			int offset = field(j, "offset", Codec.INT);
			String type = field(j, "surface_type", Codec.STRING);
			if (!type.equals("floor") && !type.equals("ceiling")) throw new IllegalArgumentException("Unknown surface_type " + type);
			boolean ceiling = type.equals("ceiling");
			return ctx -> () -> (ceiling ? ctx.stoneDepthBelow : ctx.stoneDepthAbove) <= 1 + offset;
		});
		condition("not", j -> {
			class_6693 invert = field(j, "invert", class_6693.CODEC);
			return ctx -> {
				class_6692 c = invert.apply(ctx);
				return () -> !c.method_39069();
			};
		});
		rule("block", j -> {
			class_2680 state = field(j, "result_state", class_2680.CODEC);
			return ctx -> (x, y, z) -> state;
		});
		rule("sequence", j -> {
			List<class_6708> sequence = field(j, "sequence", class_6708.CODEC.listOf());
			return ctx -> {
				List<class_6715> rules = sequence.stream().map(r -> r.apply(ctx)).toList();
				return (x, y, z) -> {
					for (class_6715 r : rules) {
						class_2680 s = r.tryApply(x, y, z);
						if (s != null) return s;
					}
					return null;
				};
			};
		});
		rule("condition", j -> {
			class_6693 ifTrue = field(j, "if_true", class_6693.CODEC);
			class_6708 thenRun = field(j, "then_run", class_6708.CODEC);
			return ctx -> {
				class_6692 c = ifTrue.apply(ctx);
				class_6715 r = thenRun.apply(ctx);
				return (x, y, z) -> c.method_39069() ? r.tryApply(x, y, z) : null;
			};
		});
	}

	private static <T> T field(JsonElement j, String name, Codec<T> codec) {
		return codec.fieldOf(name).codec().decode(j);
	}

	private static void condition(String id, Codec<class_6693> codec) {
		class_2378.method_10230(class_7923.field_41158, new class_2960(id), codec);
	}

	private static void rule(String id, Codec<class_6708> codec) {
		class_2378.method_10230(class_7923.field_41159, new class_2960(id), codec);
	}

	public interface class_6693 extends Function<class_6694, class_6692> {
		Codec<class_6693> CODEC = Codec.lazy(() -> class_7923.field_41158.method_39673().dispatch("type", c -> c.method_39064().comp_640(), c -> c));

		/** The type's codec; the built-in conditions are never encoded and have none. */
		default class_7243<? extends class_6693> method_39064() {
			return null;
		}
	}

	public interface class_6692 {
		boolean method_39069();
	}

	public interface class_6708 extends Function<class_6694, class_6715> {
		Codec<class_6708> CODEC = Codec.lazy(() -> class_7923.field_41159.method_39673().dispatch("type", r -> null, c -> c));
	}

	public interface class_6715 {
		class_2680 tryApply(int x, int y, int z);
	}

	/** What rules see: the chunk, the column (a new field_35608 for each) and the depths at the current y. */
	public static final class class_6694 {
		public final class_2791 field_35605;
		public final class_7138 field_37703;
		public long field_35608;
		public int field_35609, field_35610, blockY, stoneDepthAbove, stoneDepthBelow, waterHeight;
		private int surface;

		public class_6694(class_2791 chunk, class_7138 noiseConfig) {
			field_35605 = chunk;
			field_37703 = noiseConfig;
		}

		public void initHorizontalContext(int x, int z, int surface) {
			field_35608++;
			field_35609 = x;
			field_35610 = z;
			this.surface = surface;
		}

		public void initVerticalContext(int stoneDepthAbove, int stoneDepthBelow, int waterHeight, int y) {
			this.stoneDepthAbove = stoneDepthAbove;
			this.stoneDepthBelow = stoneDepthBelow;
			this.waterHeight = waterHeight;
			blockY = y;
		}

		/** The column's preliminary surface, a little below the noise estimate. */
		public int method_39551() {
			return surface;
		}
	}
}

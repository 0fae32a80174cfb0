// Stand-in for SurfaceBuilder (class_6724, SurfaceSystem): walks each column down and lets the surface rule replace the default block.
package net.minecraft;

public class class_6724 {
	private final class_2680 defaultState;

	public class_6724(class_2680 defaultState) {
		this.defaultState = defaultState;
	}

	/** Laid out like vanilla 1.20.1 buildSurface: the int locals stone depth above and y sit in slots 24 and 28. */
	public void method_39106(class_7138 noiseConfig, class_4543 biomeAccess, class_2378<class_1959> biomeRegistry, boolean legacy,
			class_5868 heightContext, class_2791 chunk, class_6568 sampler, class_6686.class_6708 rule) {
		// Vanilla looks up each column's biome through biomeAccess (at y 0 when legacy is set) and
		// uses it for the eroded badlands and frozen ocean extensions. This stub ignores
		// biomeAccess, biomeRegistry, legacy and heightContext, and does neither.
		int[] at = new int[2];
		class_1923 chunkPos = chunk.method_12004();
		int startX = chunkPos.method_8326();
		int startZ = chunkPos.method_8328();
		class_6557 column = new class_6557() {
			public class_2680 method_32892(int y) {
				return chunk.get(at[0], y, at[1]);
			}

			public void setState(int y, class_2680 state) {
				chunk.set(at[0], y, at[1], state);
			}
		};
		class_6686.class_6694 ctx = new class_6686.class_6694(chunk, noiseConfig);
		class_6686.class_6715 blockRule = rule.apply(ctx);
		class_2680 def = defaultState;
		for (int lx = 0; lx < 16; lx++) {
			for (int lz = 0; lz < 16; lz++) {
				int x = startX + lx;
				int z = startZ + lz;
				int top = chunk.method_12005(class_2902.class_2903.field_13194, lx, lz);
				int surface = sampler.method_39900(x, z) - 8;
				int y0 = top + 1;
				at[0] = x;
				at[1] = z;
				ctx.initHorizontalContext(x, z, surface);
				int stoneDepthAbove = 0;
				int waterHeight = Integer.MIN_VALUE;
				int nextCeiling = Integer.MAX_VALUE;
				int bottom = chunk.method_31607();
				for (int y = y0; y >= bottom; --y) {
					class_2680 state = column.method_32892(y);
					if (state.method_26215()) {
						stoneDepthAbove = 0;
						waterHeight = Integer.MIN_VALUE;
						continue;
					}
					if (state.method_51176()) {
						if (waterHeight == Integer.MIN_VALUE) waterHeight = y + 1;
						continue;
					}
					if (nextCeiling >= y) {
						nextCeiling = bottom;
						for (int v = y - 1; v >= bottom - 1; --v) {
							class_2680 below = column.method_32892(v);
							if (!below.method_26215() && !below.method_51176()) continue;
							nextCeiling = v + 1;
							break;
						}
					}
					int stoneDepthBelow = y - nextCeiling + 1;
					ctx.initVerticalContext(++stoneDepthAbove, stoneDepthBelow, waterHeight, y);
					if (state != def) continue;
					class_2680 replaced = blockRule.tryApply(x, y, z);
					if (replaced != null) column.setState(y, replaced);
				}
			}
		}
	}
}

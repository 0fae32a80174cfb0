// Stand-in for ChunkNoiseSampler (class_6568, NoiseChunk): the block position being filled, and the preliminary surface per column.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_6568 implements class_6910.class_6912 {
	private final class_6910 initial;
	private final int minY, top, step;
	private final Map<Long, Integer> surface = new HashMap<>();
	private int x, y, z;

	public class_6568(class_7138 noiseConfig, class_5309 shape) {
		initial = noiseConfig.method_42370().comp_486();
		minY = shape.comp_173();
		top = minY + shape.comp_174();
		step = shape.method_39545();
	}

	public class_6568 at(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public int comp_371() {
		return x;
	}

	public int comp_372() {
		return y;
	}

	public int comp_373() {
		return z;
	}

	/** The highest cell boundary where the initial density (without jaggedness) passes 0.390625, per 4×4 column; the bottom if none. */
	public int method_39900(int blockX, int blockZ) {
		int qx = blockX & ~3, qz = blockZ & ~3;
		return surface.computeIfAbsent((long) qx << 32 | qz & 0xFFFFFFFFL, k -> {
			for (int y = top; y >= minY; y -= step)
				if (initial.method_40464(new class_6910.class_6914(qx, y, qz)) > 0.390625) return y;
			return minY;
		});
	}
}

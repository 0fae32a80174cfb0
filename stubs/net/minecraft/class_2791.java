// Stand-in for Chunk (class_2791, ChunkAccess): block states in lazily allocated 16³ sections of byte indexes into one global palette, biomes per quart.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2791 implements class_4538, class_5539 {
	private static final class_2680 AIR = class_2246.field_10124.method_9564();
	private static final class_2680[] STATES = new class_2680[256];
	private static final Map<class_2680, Integer> IDS = new ConcurrentHashMap<>();
	private final class_1923 pos;
	private final int bottom, height;
	private final byte[][] sections;
	private final byte[] biomes;
	private final List<class_6880<class_1959>> biomePalette = new ArrayList<>();

	static {
		id(AIR);
	}

	public class_2791(class_1923 pos, class_5539 limits) {
		this.pos = pos;
		bottom = limits.method_31607();
		height = limits.method_31605();
		sections = new byte[height + 15 >> 4][];
		biomes = new byte[(height >> 2) * 16];
	}

	private static int id(class_2680 state) {
		Integer i = IDS.get(state);
		return i != null ? i : add(state);
	}

	private static synchronized int add(class_2680 state) {
		Integer i = IDS.get(state);
		if (i != null) return i;
		// The game keeps a palette per section, with no shared cap; here the 257th distinct state
		// throws.
		if (IDS.size() == STATES.length) throw new IllegalStateException("More than 256 block states");
		STATES[IDS.size()] = state;
		IDS.put(state, IDS.size());
		return IDS.size() - 1;
	}

	public class_1923 method_12004() {
		return pos;
	}

	public int method_31607() {
		return bottom;
	}

	public int method_31605() {
		return height;
	}

	/** The state at world x, y, z (x and z are taken modulo 16); air outside the height range. */
	public class_2680 get(int x, int y, int z) {
		int i = y - bottom;
		byte[] s = i < 0 || i >= height ? null : sections[i >> 4];
		return s == null ? AIR : STATES[s[(i & 15) << 8 | (z & 15) << 4 | x & 15] & 255];
	}

	public void set(int x, int y, int z, class_2680 state) {
		int i = y - bottom;
		if (i < 0 || i >= height) return;
		byte[] s = sections[i >> 4];
		if (s == null) {
			if (state == AIR) return;
			s = sections[i >> 4] = new byte[4096];
		}
		s[(i & 15) << 8 | (z & 15) << 4 | x & 15] = (byte) id(state);
	}

	public class_2680 method_8320(class_2338 p) {
		return get(p.method_10263(), p.method_10264(), p.method_10260());
	}

	public void method_12010(class_2338 p, class_2680 state, boolean moved) {
		set(p.method_10263(), p.method_10264(), p.method_10260(), state);
	}

	/** One above the highest block the heightmap type matches in local column x, z, or the bottom. */
	public int method_12005(class_2902.class_2903 type, int x, int z) {
		// This scans the stored sections on each call, where the game reads heightmaps that it
		// keeps up to date.
		var test = type.method_16402();
		for (int s = sections.length - 1; s >= 0; s--) {
			if (sections[s] == null) continue;
			for (int k = 15; k >= 0; k--)
				if (test.test(STATES[sections[s][k << 8 | (z & 15) << 4 | x & 15] & 255])) return bottom + (s << 4) + k + 1;
		}
		return bottom;
	}

	private int quart(int qx, int qy, int qz) {
		int y = Math.max(0, Math.min((height >> 2) - 1, qy - (bottom >> 2)));
		return y << 4 | (qz & 3) << 2 | qx & 3;
	}

	public class_6880<class_1959> method_16359(int qx, int qy, int qz) {
		return biomePalette.get(biomes[quart(qx, qy, qz)] & 255);
	}

	public void setBiome(int qx, int qy, int qz, class_6880<class_1959> biome) {
		int i = biomePalette.indexOf(biome);
		if (i < 0) {
			i = biomePalette.size();
			biomePalette.add(biome);
		}
		biomes[quart(qx, qy, qz)] = (byte) i;
	}
}

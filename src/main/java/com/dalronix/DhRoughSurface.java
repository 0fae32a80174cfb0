package com.dalronix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.class_2794;
import net.minecraft.class_3754;
import net.minecraft.class_6910;
import net.minecraft.class_7138;

/**
 * A rough estimate of a column's surface for Distant Horizons LOD sampling.
 * <p>
 * A descending sample in 8-block steps, starting a little above the estimated
 * gradient height, finds the topmost solid density, then bisects to the block.
 * Dimensions that are not ours answer "no estimate".
 */
public final class DhRoughSurface {

	/** Headroom above the estimated surface where the descending sweep starts. */
	private static final int HEADROOM = 16;

	private DhRoughSurface() {
	}

	private static volatile Class<?> paramsClass;
	private static Field densityField;
	private static Field noiseConfigField;
	private static Field generatorField;
	private static Method maxHeightMethod;
	private static Method minHeightMethod;
	private static volatile boolean broken;

	/**
	 * The level wrapper's methods are looked up only when the params class changes.
	 */
	private static boolean bind(Object genParams, Object levelWrapper) {
		Class<?> c = genParams.getClass();
		if (c == paramsClass) {
			return true;
		}
		try {
			maxHeightMethod = findMethod(levelWrapper.getClass(), "getMaxHeight");
			minHeightMethod = findMethod(levelWrapper.getClass(), "getMinHeight");
			Field density = c.getField("density");
			Field noiseConfig = c.getField("randomState");
			Field generator = c.getField("chunkGenerator");
			density.setAccessible(true);
			noiseConfig.setAccessible(true);
			generator.setAccessible(true);
			densityField = density;
			noiseConfigField = noiseConfig;
			generatorField = generator;
			// Written last: this volatile write publishes the plain fields set above to any thread
			// that later reads paramsClass.
			paramsClass = c;
			return true;
		} catch (ReflectiveOperationException | RuntimeException e) {
			/* Declining the estimate is always safe; retrying the lookups
			 * every column is not. */
			broken = true;
			return false;
		}
	}

	/** Prefers the method as declared by an interface anywhere up the class
	 *  chain; falls back to the class's own public method. */
	private static Method findMethod(Class<?> c, String name) throws NoSuchMethodException {
		// An interface's method comes first. Only the fallback is made accessible.
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			for (Class<?> iface : k.getInterfaces()) {
				try {
					return iface.getMethod(name);
				} catch (NoSuchMethodException e) {
					/* keep walking the interface tree */
				}
			}
		}
		Method m = c.getMethod(name);
		m.setAccessible(true);
		return m;
	}

	public static Integer find(Object genParams, Object levelWrapper, int blockX, int blockZ) {
		if (broken || genParams == null || levelWrapper == null) {
			return null;
		}
		if (!bind(genParams, levelWrapper)) {
			return null;
		}
		try {
			class_2794 generator = (class_2794) generatorField.get(genParams);
			// Only class_3754 generators whose settings pass isOurs get an estimate.
			if (!(generator instanceof class_3754 noise)
					|| !TerrainTrim.isOurs(noise.method_41541().comp_349())) {
				return null;
			}
			class_6910 density = (class_6910) densityField.get(genParams);
			class_7138 noiseConfig = (class_7138) noiseConfigField.get(genParams);
			int levelTop = (int) maxHeightMethod.invoke(levelWrapper);
			int bottom = (int) minHeightMethod.invoke(levelWrapper);
			double height = TerrainTrim.height(noiseConfig, blockX, blockZ);
			// Example: levelTop 320, height 64 gives (320 - 80) / 8 = 30, so prevY = 80 and the
			// first sample is y = 72. max(0, ...) keeps the start at levelTop when the estimate is
			// above it.
			int skip = Math.max(0, (int) Math.floor((levelTop - (height + HEADROOM)) / 8.0));
			int prevY = levelTop - 8 * skip;
			for (int y = prevY - 8; y >= bottom; y -= 8) {
				if (density.method_40464(new class_6910.class_6914(blockX, y, blockZ)) > 0.0) {
					// Bisect between the last empty sample and this solid one.
					int high = prevY;
					int low = y;
					// Invariant: low is solid and high is empty.
					while (high - low > 1) {
						// Halves avoid int overflow. Truncation still lands strictly between low
						// and high when they differ by 2 or more, so the loop ends.
						int mid = (int) (high / 2.0 + low / 2.0);
						if (density.method_40464(new class_6910.class_6914(blockX, mid, blockZ)) > 0.0) {
							low = mid;
						} else {
							high = mid;
						}
					}
					// The lowest empty block above the solid one.
					return low + 1;
				}
				prevY = y;
			}
			// Nothing solid down to bottom; bottom is the answer.
			return bottom;
		} catch (ReflectiveOperationException | RuntimeException e) {
			broken = true;
			return null;
		}
	}
}

package com.dalronix;

import net.minecraft.class_2791;
import net.minecraft.class_2960;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_5138;
import net.minecraft.class_5284;
import net.minecraft.class_5309;
import net.minecraft.class_5847;
import net.minecraft.class_6880;
import net.minecraft.class_6910;
import net.minecraft.class_6916;
import net.minecraft.class_7138;

/**
 * Keeps the overworld from being generated where it will never be seen:
 *
 * <ol>
 *   <li>{@link #cellCount} lowers the number of noise cells filled in a chunk, using a
 *       cheap estimate of the final terrain height.
 *   <li>{@link #trimProbe} lowers the height of a probe's generation shape in the same
 *       way.
 * </ol>
 *
 * Only Grand Vistas's own settings are touched; every query starts with
 * {@link #isOurs}.
 */
public final class TerrainTrim {
    /** Id of the density function whose presence in the router marks our settings. */
    private static final class_2960 GRADIENT = new class_2960("dalronix", "surface_gradient");

    /**
     * Blocks of headroom above the height estimate: 48 with
     * {@code dalronix.noFastGen}, otherwise 16.
     */
    private static final int MARGIN =
            Boolean.getBoolean("dalronix.noFastGen") ? 48 : 16;

    private static volatile class_5284 checked;
    private static volatile boolean ours;

    private TerrainTrim() {}

    public static final int SURFACE_SKIP_MIN_Y = 16;
    public static final int SURFACE_SKIP_DEPTH = 24;

    /** Whether this thread is building a surface for our settings. */
    private static final ThreadLocal<Boolean> SURFACING = ThreadLocal.withInitial(() -> false);

    public static void beginSurface(class_6880<class_5284> entry) {
        // The flag is per thread; endSurface must run on the same thread, or later work on that
        // thread still counts as ours.
        SURFACING.set(isOurs(entry.comp_349()));
    }

    public static void endSurface() {
        SURFACING.set(false);
    }

    public static boolean surfacingOurs() {
        return SURFACING.get();
    }

    /**
     * Whether fast generation is on and this thread is building a surface for our
     * settings, as recorded by {@link #beginSurface}.
     */
    public static boolean fastSurfacingOurs() {
        return FAST && SURFACING.get();
    }

    public static void beginFill(class_6880<class_5284> entry) {
        FILLING.set(isOurs(entry.comp_349()));
    }

    public static void endFill() {
        FILLING.set(false);
    }

    public static boolean fillingOurs() {
        return FAST && FILLING.get();
    }

    /**
     * Whether the settings' router uses our {@link #GRADIENT} function. The answer is
     * cached for the last settings checked.
     *
     * <p>Also sets {@link #ourWorldSeen} once our settings have been met.
     */
    public static synchronized boolean isOurs(class_5284 settings) {
        // This compares references and remembers only the last settings object, so alternating
        // between settings recomputes on every call.
        if (settings != checked) {
            ours = settings.comp_477().comp_486() instanceof class_6916.class_7051 h
                    && h.comp_468().method_40226(GRADIENT);
            checked = settings;
            if (ours) ourWorldSeen = true;
        }
        return ours;
    }

    public static final int CAVE_TOP = 320;

    public static final int SKY_MIN_Y = 72;

    private static final ThreadLocal<Boolean> FILLING = ThreadLocal.withInitial(() -> false);

    public static volatile boolean ourWorldSeen;

    /**
     * This reads the same property as MARGIN, so disabling fast generation also widens the margin
     * to 48.
     */
    public static final boolean FAST = !Boolean.getBoolean("dalronix.noFastGen");

    /**
     * Estimated surface height at x, z: ten times the router's surface gradient
     * function sampled at y = 0.
     */
    public static double height(class_7138 noiseConfig, int x, int z) {
        // Sampled only at y = 0.
        return 10.0 * noiseConfig.method_42370().comp_486().method_40464(new class_6910.class_6914(x, 0, z));
    }

    /**
     * Cells the noise must fill, derived from the noise itself.
     *
     * <p>The top is the highest of the settings' {@code comp_479() + 8}, the height
     * estimate plus {@link #MARGIN} on a grid over the chunk, and
     * {@link #structureTop}. Settings that are not ours keep {@code cellCount}.
     */
    public static int cellCount(class_6880<class_5284> entry, class_7138 noiseConfig,
            class_2791 chunk, class_5138 structures, int minimumCellY, int cellCount) {
        class_5284 settings = entry.comp_349();
        if (!isOurs(settings)) return cellCount;
        class_6910 gradient = noiseConfig.method_42370().comp_486();
        int sx = chunk.method_12004().method_8326(), sz = chunk.method_12004().method_8328();
        // The top never drops below comp_479() + 8.
        double top = settings.comp_479() + 8;
        // Sampled every 4 blocks over the chunk, edges included.
        for (int dx = 0; dx <= 16; dx += 4) for (int dz = 0; dz <= 16; dz += 4) {
            top = Math.max(top, 10.0 * gradient.method_40464(
                    new class_6910.class_6914(sx + dx, 0, sz + dz)) + MARGIN);
        }
        // A structure-read failure returns infinity here, which leaves cellCount unchanged.
        top = Math.max(top, structureTop(structures, chunk));

        int cellHeight = settings.comp_474().method_39545();
        // For example, top 180, minimumCellY -8 and cell height 8 give ceil((180 + 64) / 8) + 1 =
        // 32 cells.
        // Kept as a double, so an infinite top leaves cellCount as it is instead of overflowing.
        double needed = Math.ceil((top - minimumCellY * cellHeight) / cellHeight) + 1;
        // This can only lower the count, never raise it, and always leaves at least one cell.
        return (int) Math.max(1, Math.min(cellCount, needed));
    }

    /**
     * The highest box top, plus 8, of structure pieces reaching within 16 blocks of
     * this chunk, among the structure starts in this chunk whose terrain adaptation is
     * not {@code class_5847.field_28922}. {@link Integer#MIN_VALUE} when there are none.
     */
    private static double structureTop(class_5138 structures, class_2791 chunk) {
        // With no structures the result is the lowest int, so it never raises the top.
        if (structures == null) return Integer.MIN_VALUE;
        try {
        int x0 = chunk.method_12004().method_8326() - 16, z0 = chunk.method_12004().method_8328() - 16;
        int x1 = chunk.method_12004().method_8327() + 16, z1 = chunk.method_12004().method_8329() + 16;
        double top = Integer.MIN_VALUE;
        for (class_3449 start : structures.method_41035(chunk.method_12004(),
                s -> s.method_42701() != class_5847.field_28922)) {
            for (class_3443 piece : start.method_14963()) {
                class_3341 b = piece.method_14935();
                // Pieces within 16 blocks of the chunk are included, not only those inside it.
                if (b.method_35418() >= x0 && b.method_35415() <= x1
                        && b.method_35420() >= z0 && b.method_35417() <= z1) {
                    top = Math.max(top, b.method_35419() + 8);
                }
            }
        }
        return top;
        } catch (RuntimeException e) {
            // If the structures can't be read, don't trim.
            return Double.POSITIVE_INFINITY;
        }
    }

    /**
     * The probe's generation shape, lowered to the estimated top rounded up to a
     * multiple of 16, for our settings unless {@code dalronix.noProbeTrim} is set.
     */
    public static class_5309 trimProbe(class_6880<class_5284> entry, class_7138 noiseConfig,
            class_5309 shape, int x, int z) {
        class_5284 settings = entry.comp_349();
        if (!isOurs(settings)) return shape;
        if (Boolean.getBoolean("dalronix.noProbeTrim")) return shape;

        double top = Math.max(height(noiseConfig, x, z) + 16.0, settings.comp_479() + 8);
        // For example, height 100 and base -64 give top 116, then ceil(180 / 16) * 16 = 192,
        // assuming comp_479() + 8 is lower.
        int want = (int) Math.ceil((top - shape.comp_173()) / 16.0) * 16;
        // The shape is replaced only when this lowers it to a positive height.
        if (want < shape.comp_174() && want > 0) {
            return new class_5309(shape.comp_173(), want, shape.comp_178(), shape.comp_179());
        }
        return shape;
    }
}

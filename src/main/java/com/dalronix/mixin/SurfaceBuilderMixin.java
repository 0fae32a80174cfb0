/*
 * Speeds up the per-column surface routine by wrapping three calls inside it, each shortcut active
 * only while TerrainTrim.surfacingOurs() or fastSurfacingOurs() reports true. One wrap skips
 * surface rules well below the surface. One moves the downward walk straight to SURFACE_SKIP_MIN_Y
 * and adds the skipped span to the stone-depth counter. One cuts the stone scan short by reporting
 * air.
 */
package com.dalronix.mixin;

import com.dalronix.TerrainTrim;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalIntRef;

import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_6557;
import net.minecraft.class_6686;
import net.minecraft.class_6724;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

// require = 0: each site degrades to vanilla rather than crash if it cannot apply.
@Mixin(class_6724.class)
public abstract class SurfaceBuilderMixin {

    /**
     * Number of blocks below currentY that the stone scan may read before its reads are answered
     * with air.
     */
    private static final int SCAN_LIMIT = 48;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    /** Skips surface rules for blocks deep below the column's surface. */
    @WrapOperation(method = "method_39106", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_6686$class_6715;tryApply(III)Lnet/minecraft/class_2680;"), require = 0)
    private class_2680 dalronix$skipDeepInterior(class_6686.class_6715 rule, int x, int y, int z,
                                                    Operation<class_2680> original,
                                                    @Local class_6686.class_6694 context) {
        // All three must hold: y above SURFACE_SKIP_MIN_Y, a pass TerrainTrim claims, and y more
        // than SURFACE_SKIP_DEPTH below the value context.method_39551() returns.
        if (y > TerrainTrim.SURFACE_SKIP_MIN_Y && TerrainTrim.surfacingOurs() && y < context.method_39551() - TerrainTrim.SURFACE_SKIP_DEPTH) {
            // Returning null skips evaluating the rule for this block.
            return null;
        }
        return original.call(rule, x, y, z);
    }

    /** Jumps the column walk down to y = 16, counting the skipped blocks as stone depth. */
    @WrapOperation(method = "method_39106", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_6557;method_32892(I)Lnet/minecraft/class_2680;", ordinal = 0), require = 0)
    private class_2680 dalronix$jumpInterior(class_6557 column, int y, Operation<class_2680> original,
                                                @Local class_6686.class_6694 context,
                                                @Local(index = 24) LocalIntRef stoneDepthAbove,
                                                @Local(index = 28) LocalIntRef currentY) {
        // currentY.get() == y limits the jump to the walk reading its own current position.
        if (y > TerrainTrim.SURFACE_SKIP_MIN_Y && TerrainTrim.fastSurfacingOurs() && currentY.get() == y && y < context.method_39551() - TerrainTrim.SURFACE_SKIP_DEPTH) {
            int to = TerrainTrim.SURFACE_SKIP_MIN_Y;
            // Keeps depth-based rules correct below the jump; for example, a walk at y = 100 adds
            // 100 minus SURFACE_SKIP_MIN_Y to stoneDepthAbove.
            stoneDepthAbove.set(stoneDepthAbove.get() + (y - to));
            // Writing the walk's local y moves the walk past the skipped blocks.
            currentY.set(to);
            // Reads at the new y so the returned state matches currentY.
            return original.call(column, to);
        }
        return original.call(column, y);
    }

    /** Ends the downward stone scan after SCAN_LIMIT blocks by reporting air. */
    @WrapOperation(method = "method_39106", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_6557;method_32892(I)Lnet/minecraft/class_2680;", ordinal = 1), require = 0)
    private class_2680 dalronix$shortStoneScan(class_6557 column, int y, Operation<class_2680> original,
                                                  @Local(index = 28) int currentY) {
        // Example: with currentY = 80, any read below y = 32 (80 - 48) returns air without
        // querying the column.
        if (y < currentY - SCAN_LIMIT && TerrainTrim.fastSurfacingOurs()) {
            return AIR;
        }
        return original.call(column, y);
    }
}

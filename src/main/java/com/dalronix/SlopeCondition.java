package com.dalronix;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2791;
import net.minecraft.class_2902;
import net.minecraft.class_6686;
import net.minecraft.class_7243;

/**
 * A surface-rule condition that is true where the surface height across a column,
 * scaled to a span of {@code reach * 2} blocks, changes by at least {@code minDrop}
 * blocks along x or z.
 *
 * <p>Heights are read from the chunk's own heightmap, with the samples clamped to the
 * chunk. The result is recomputed only when the context moves to another column.
 */
public record SlopeCondition(int reach, int minDrop) implements class_6686.class_6693 {
    /**
     * Defaults are reach 2 and min_drop 6; because reach is at least 1, each clamped span is never
     * zero.
     */
    public static final class_7243<SlopeCondition> CODEC = class_7243.method_42116(RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.intRange(1, 7).optionalFieldOf("reach", 2).forGetter(SlopeCondition::reach),
            Codec.intRange(1, 256).optionalFieldOf("min_drop", 6).forGetter(SlopeCondition::minDrop))
            .apply(i, SlopeCondition::new)));

    @Override
    public class_7243<? extends class_6686.class_6693> method_39064() {
        return CODEC;
    }

    @Override
    public class_6686.class_6692 apply(class_6686.class_6694 ctx) {
        return new class_6686.class_6692() {
            // This sentinel forces a computation on the first call.
            private long column = Long.MIN_VALUE;
            private boolean result;

            @Override
            public boolean method_39069() {
                if (ctx.field_35608 != column) {
                    column = ctx.field_35608;
                    // Masking with 15 turns world coordinates into chunk-local 0..15.
                    result = test(ctx.field_35605, ctx.field_35609 & 15, ctx.field_35610 & 15);
                }
                return result;
            }
        };
    }

    private boolean test(class_2791 chunk, int x, int z) {
        int x0 = Math.max(x - reach, 0);
        int x1 = Math.min(x + reach, 15);
        int z0 = Math.max(z - reach, 0);
        int z1 = Math.min(z + reach, 15);
        float span = 2f * reach;
        // The drop is scaled to a 2*reach span. For example, with reach 2 at edge x=0 the samples
        // cover only 0..2, so a 3-block rise counts as 3*4/2 = 6, which meets the default
        // min_drop.
        float dx = Math.abs(chunk.method_12005(class_2902.class_2903.field_13194, x1, z)
                - chunk.method_12005(class_2902.class_2903.field_13194, x0, z)) * span
                / Math.max(x1 - x0, 1);
        float dz = Math.abs(chunk.method_12005(class_2902.class_2903.field_13194, x, z1)
                - chunk.method_12005(class_2902.class_2903.field_13194, x, z0)) * span
                / Math.max(z1 - z0, 1);
        return dx >= minDrop || dz >= minDrop;
    }
}

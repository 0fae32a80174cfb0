/*
 * Registers two subcommands under /dalronix for permission level 2. peaks samples the generator's
 * surface height on a grid around the command source and greedily keeps the highest spots that lie
 * far enough apart. volcanoes gets crater positions from Volcanoes.near. Both print a header, then
 * one line per result that runs a /tp command when clicked, and return a result count.
 */
package com.dalronix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_243;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_7138;

/**
 * {@code /dalronix peaks [radius]} — lists the highest ground within a radius of
 * the player, each reported as a list entry with a one-click teleport.
 *
 * <p>The radius defaults to 3000 blocks. Heights come from the chunk generator's
 * noise, so nothing is generated to answer the question.
 */
public final class PeaksCommand {
    /** Sample grid spacing in blocks. */
    private static final int STEP = 48;

    /** Minimum separation between reported summits, in blocks. */
    private static final int MIN_APART = 600;

    /** How many peaks to report. */
    private static final int SHOW = 6;

    private PeaksCommand() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("dalronix")
                .then(class_2170.method_9247("peaks")
                        .requires(s -> s.method_9259(2))
                        .executes(c -> run(c, 3000))
                        .then(class_2170.method_9244("radius", IntegerArgumentType.integer(256, 12000))
                                .executes(c -> run(c, IntegerArgumentType.getInteger(c, "radius")))))
                // Volcanoes are looked up in the noise rather than read off the terrain.
                .then(class_2170.method_9247("volcanoes")
                        .requires(s -> s.method_9259(2))
                        .executes(PeaksCommand::volcanoes)));
    }

    private static int volcanoes(CommandContext<class_2168> c) {
        class_2168 source = c.getSource();
        // Falls back to the server's method_30002() world when the source has no world of its own.
        class_3218 world = source.method_9225() != null ? source.method_9225()
                : source.method_9211().method_30002();
        int x = (int) Math.floor(source.method_9222().field_1352);
        int z = (int) Math.floor(source.method_9222().field_1350);
        class_2794 gen = world.method_14178().method_12129();
        class_7138 noise = world.method_14178().method_41248();

        // Each entry is read as {x, z, r}. The third value is doubled and shown as the crater's
        // width across.
        List<double[]> list = Volcanoes.near(noise, x, z, 16000);
        source.method_9226(() -> class_2561.method_43470(list.isEmpty()
                ? "No volcanoes within 16000 blocks." : "Nearest volcanoes:")
                .method_27692(class_124.field_1065), false);
        // Prints at most SHOW entries, in the order Volcanoes.near returned them. The header says
        // "nearest", but this loop does no sorting of its own.
        for (double[] v : list.subList(0, Math.min(SHOW, list.size()))) {
            int vx = (int) v[0], vz = (int) v[1];
            int y = gen.method_16397(vx, vz, class_2902.class_2903.field_13194, world, noise);
            int dist = (int) Math.hypot(vx - x, vz - z);
            // The teleport target is 40 blocks above the generator's surface height at the crater
            // centre.
            String tp = "/tp @s " + vx + " " + (y + 40) + " " + vz;
            source.method_9226(() -> class_2561
                    .method_43470("  crater at " + vx + " " + vz + ", "
                            + (int) (2 * v[2]) + " blocks across  (" + dist + " blocks away)")
                    .method_10862(class_2583.field_24360
                            .method_10958(new class_2558(class_2558.class_2559.field_11745, tp))
                            .method_10977(class_124.field_1061)),
                    false);
        }
        // Returns the full list size, so the result can exceed the number of lines printed.
        return list.size();
    }

    private static int run(CommandContext<class_2168> c, int radius) {
        class_2168 source = c.getSource();
        class_3218 world = source.method_9225() != null ? source.method_9225()
                : source.method_9211().method_30002();
        class_243 pos = source.method_9222();
        int cx = (int) Math.floor(pos.field_1352);
        int cz = (int) Math.floor(pos.field_1350);

        class_2794 gen = world.method_14178().method_12129();
        class_7138 noise = world.method_14178().method_41248();

        // Surface height from the generator on a coarse grid around the player.
        List<int[]> samples = new ArrayList<>(); // {x, y, z}
        // The grid is a square, not a circle, and includes both edges. A radius of 3000 gives 6000
        // / 48 = 125 steps, so 126 values per axis and 15876 height queries. The maximum radius of
        // 12000 gives 501 × 501 = 251001 queries.
        for (int x = cx - radius; x <= cx + radius; x += STEP) {
            for (int z = cz - radius; z <= cz + radius; z += STEP) {
                int y = gen.method_16397(x, z, class_2902.class_2903.field_13194, world, noise);
                samples.add(new int[]{x, y, z});
            }
        }
        // Sorts highest y first. List.sort is stable, so equal heights keep their grid order (x,
        // then z).
        samples.sort((a, b) -> Integer.compare(b[1], a[1]));

        // Highest-first greedy pick; the separation rule keeps the list from being
        // seventeen blocks of one mountain.
        List<int[]> peaks = new ArrayList<>();
        for (int[] s : samples) {
            boolean apart = true;
            for (int[] p : peaks) {
                // The comparison is strict, so a sample exactly MIN_APART (600) blocks from a kept
                // peak still counts as apart. Each sample is checked against at most SHOW kept
                // peaks.
                if (Math.hypot(p[0] - s[0], p[2] - s[2]) < MIN_APART) { apart = false; break; }
            }
            if (apart) peaks.add(s);
            // Stops once SHOW peaks are kept. If samples run out first, fewer are reported, so a
            // small radius may yield only one or two.
            if (peaks.size() == SHOW) break;
        }

        source.method_9226(() -> class_2561.method_43470("Highest summits within " + radius + " blocks:")
                .method_27692(class_124.field_1065), false);
        for (int[] p : peaks) {
            int dist = (int) Math.hypot(p[0] - cx, p[2] - cz);
            // Teleports 2 blocks above the sampled surface height.
            String tp = "/tp @s " + p[0] + " " + (p[1] + 2) + " " + p[2];
            source.method_9226(() -> class_2561
                    .method_43470("  y=" + p[1] + "  at " + p[0] + " " + p[2] + "  (" + dist + " blocks away)")
                    .method_10862(class_2583.field_24360
                            .method_10958(new class_2558(class_2558.class_2559.field_11745, tp))
                            .method_10977(class_124.field_1075)),
                    false);
        }
        // Returns how many summits were listed. That is between 1 and SHOW, since the grid always
        // contains the source column.
        return peaks.size();
    }
}

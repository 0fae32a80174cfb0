package com.dalronix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.lang.reflect.Field;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

/**
 * Caps how fast Distant Horizons generates, in chunks per 10 seconds.
 * {@link #beforeChunks} charges a chunk-generation event and {@link #beforeRoughTile}
 * charges a dimension-wide LOD tile; both funnel into the one budget. While instant
 * pregen ({@link DhPregenCommand}) runs, nothing waits.
 *
 * <p>Off by default. Operators switch this on with
 * {@code /dalronix lodspeed <chunks>}, which is persisted in
 * {@code dalronix.properties}. The wait runs in one-second slices, so a change to
 * the value takes effect after at most about a second.
 */
public final class LodRateLimit {
    /** Lowest configurable nonzero rate. */
    public static final int MIN = 50;

    /** Highest configurable rate. */
    public static final int MAX = 2000;

    /** Default: unlimited. */
    public static final int DEFAULT = 0;

    /**
     * Charges are spread over this window, so a rate of n allows n chunks per 10 s.
     */
    private static final long WINDOW_MS = 10_000L;

    private static final java.nio.file.Path FILE =
            FabricLoader.getInstance().getConfigDir().resolve("dalronix.properties");

    /** Current limit; 0 = unlimited. Volatile so it can change from a command thread mid-wait. */
    private static volatile int perTenSeconds = load();

    /** Wall-clock time (ms) at which the next charge may start. */
    private static long nextFree;

    /** The event's public {@code widthInChunks} field, looked up once by reflection. */
    private static volatile Field widthField;

    private LodRateLimit() {}

    /**
     * Registers {@code /dalronix lodspeed [off | <chunks>]}. Without an argument
     * it reports the current setting; with one it sets and persists it. Open to
     * sources with permission level 2, or to anyone when the server's
     * {@code method_3724()} holds.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("dalronix")
                .then(class_2170.method_9247("lodspeed")
                        .requires(s -> s.method_9211().method_3724() || s.method_9259(2))
                        .executes(c -> {
                            int n = perTenSeconds;
                            c.getSource().method_9226(() -> class_2561.method_43470(n == 0
                                    ? "Distant Horizons generation has no speed limit."
                                    : "Distant Horizons generates at most "
                                            + n + " chunks per 10 seconds.")
                                    .method_27692(class_124.field_1065), false);
                            // The command result is the current limit, which is 0 when off.
                            return n;
                        })
                        .then(class_2170.method_9247("off").executes(c -> set(c.getSource(), 0)))
                        .then(class_2170.method_9244("chunksPer10Seconds",
                                        IntegerArgumentType.integer(MIN, MAX))
                                .executes(c -> set(c.getSource(),
                                        IntegerArgumentType.getInteger(c, "chunksPer10Seconds"))))));
    }

    private static int set(class_2168 source, int n) {
        // The rate is written before the backlog reset, so threads sleeping under the old rate see
        // the change at their next one-second check and return.
        perTenSeconds = n;
        synchronized (LodRateLimit.class) {
            // With the backlog cleared, the next charge starts at the current time.
            nextFree = 0L; // a change of rate should not inherit the old backlog
        }
        save(n);
        source.method_9226(() -> class_2561.method_43470(n == 0
                ? "Distant Horizons speed limit removed."
                : "Distant Horizons will now generate at most " + n + " chunks per 10 seconds.")
                .method_27692(class_124.field_1060), false);
        return 1;
    }

    /**
     * Called before a chunk-generation event. Charges the square of the event's
     * width in chunks.
     */
    public static void beforeChunks(Object chunkGenEvent) {
        int width = 1;
        try {
            Field f = widthField;
            if (f == null) {
                // Two threads may both do this lookup; each stores the same field, so the race is
                // harmless.
                widthField = f = chunkGenEvent.getClass().getField("widthInChunks");
            }
            // Width is at least 1, so every event charges at least one chunk.
            width = Math.max(1, f.getInt(chunkGenEvent));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // We only use it to compute a delay; a wrong charge only nudges the rate.
        }
        acquire(width * width);
    }

    /**
     * Called before a dimension-wide LOD tile. Charged as a flat one chunk.
     */
    public static void beforeRoughTile() {
        acquire(1);
    }

    private static void acquire(int chunks) {
        int rate = perTenSeconds;
        // When off, or during pregen, nothing is reserved and the next free time does not move.
        if (rate <= 0 || DhPregenCommand.isRunning()) return;

        long wait;
        // The slot is reserved under the lock, but the sleep happens outside it. Concurrent
        // callers get back-to-back slots without blocking one another while they wait.
        synchronized (LodRateLimit.class) {
            long now = System.currentTimeMillis();
            // Idle time is never banked: after a quiet spell the charge starts now rather than in
            // the past, so there is no burst allowance.
            long start = Math.max(now, nextFree);
            // For example, at a rate of 200 a width-4 event charges 16 chunks, and 16 * 10000 /
            // 200 = 800 ms. The product is a long, so it cannot overflow int.
            nextFree = start + (chunks * WINDOW_MS) / rate;
            wait = start - now;
        }

        while (wait > 0) {
            try {
                Thread.sleep(Math.min(wait, 1000L));
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up waiting; the reserved slot stays
                // booked.
                Thread.currentThread().interrupt();
                return;
            }
            // The final slice sleeps only the remainder, so the wait reaching zero or below ends
            // the loop.
            wait -= 1000L;
            // A change of rate should not have to run out a wait it bought
            // under the old setting.
            if (perTenSeconds != rate) return;
        }
    }

    private static int load() {
        java.util.Properties props = new java.util.Properties();
        try (java.io.Reader r = java.nio.file.Files.newBufferedReader(FILE)) {
            props.load(r);
            int n = Integer.parseInt(props.getProperty("lodChunksPer10Seconds", "0").trim());
            // A nonpositive value means off; other values are clamped, so 10 becomes 50 and 5000
            // becomes 2000.
            return n <= 0 ? 0 : Math.max(MIN, Math.min(MAX, n));
        } catch (java.io.IOException | RuntimeException e) {
            // A missing file or an unparsable number falls back to unlimited.
            return DEFAULT;
        }
    }

    private static void save(int n) {
        java.util.Properties props = new java.util.Properties();
        props.setProperty("lodChunksPer10Seconds", Integer.toString(n));
        // The whole file is rewritten with this single key.
        try (java.io.Writer w = java.nio.file.Files.newBufferedWriter(FILE)) {
            props.store(w, "Grand Vistas: Distant Horizons generation speed limit "
                    + "(0 = off, otherwise " + MIN + "-" + MAX + "). Set in game with "
                    + "/dalronix lodspeed");
        } catch (java.io.IOException e) {
            DalroNix.LOGGER.warn("Couldn't save {}: {}", FILE, e.toString());
        }
    }
}

package com.dalronix.mixin;

import com.dalronix.DhPregenCommand;

import java.lang.reflect.Method;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While a pregen runs, DH's world generation threads keep running instead of pausing, as long as the chunk-to-LOD backlog stays below
 * {@link #PREGEN_BACKLOG}.
 */
@Pseudo
@Mixin(targets = "com/seibel/distanthorizons/core/util/threading/ThreadPoolUtil", remap = false)
public abstract class DhPregenBoostMixin {

	// Queue depth of the chunk-to-LOD executor at which the pregen pauses.
	private static final int PREGEN_BACKLOG = 4000;

	// Reflective handles, looked up once; any failure counts as an empty backlog.
	private static Method executorGetter;
	private static Method queueSize;

	@Inject(
			method = "worldGenThreadsCanRun", at = @At("HEAD"), cancellable = true, require = 0, remap = false
	)
	private static void dalronix$noPauseDuringPregen(CallbackInfoReturnable<Boolean> cir) {
		if (!DhPregenCommand.isRunning()) return;
		// During a pregen this replaces DH's own answer: threads run whenever the backlog is below
		// 4000.
		cir.setReturnValue(backlog() < PREGEN_BACKLOG);
	}

	private static int backlog() {
		try {
			// Both handles are looked up on first use and reused afterwards.
			if (executorGetter == null) {
				Method m = Class.forName("com.seibel.distanthorizons.core.util.threading.ThreadPoolUtil").getDeclaredMethod("getChunkToLodBuilderExecutor");
				m.setAccessible(true);
				executorGetter = m;
			}

			Object executor = executorGetter.invoke(null);
			if (executor == null) return 0;
			// getQueueSize is resolved on the runtime class of the first executor seen.
			if (queueSize == null) queueSize = executor.getClass().getMethod("getQueueSize");

			// A non-int result throws a RuntimeException, which is caught and counted as 0.
			return (int) queueSize.invoke(executor);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return 0;
		}
	}
}

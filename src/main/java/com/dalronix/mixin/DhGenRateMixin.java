/*
 * Runs at the start of DH's two chunk generation entry points and hands the incoming event to
 * LodRateLimit.beforeChunks before any chunk work begins.
 */
package com.dalronix.mixin;

import com.dalronix.LodRateLimit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Throttles DH's chunk generation before each batch. See {@link LodRateLimit}.
 */
@Pseudo
@Mixin(
		targets = {
				"com/seibel/distanthorizons/common/wrappers/worldGeneration/DhChunkGenerator",
				"com/seibel/distanthorizons/common/wrappers/worldGeneration/DhInternalServerGenerator"
		},
		remap = false
)
public abstract class DhGenRateMixin {

	// With @Pseudo and require = 0, a missing DH or renamed method skips the hook. @Coerce accepts
	// DH's event type without naming it at compile time.
	@Inject(method = {"generateChunks", "generateChunksViaInternalServer"}, at = @At("HEAD"), require = 0, remap = false)
	private void dalronix$rateLimit(@Coerce Object chunkGenEvent, CallbackInfo ci) {
		LodRateLimit.beforeChunks(chunkGenEvent);
	}
}

package com.dalronix.mixin;

import com.dalronix.DhRoughSurface;
import com.dalronix.LodRateLimit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link DhRoughSurface} supply the surface height for DH's rough generator, falling back to DH's own marching when it has none, and
 * throttles each rough tile through {@link LodRateLimit}.
 */
@Pseudo
@Mixin(
		targets = "com/seibel/distanthorizons/common/wrappers/worldGeneration/DhRoughSurfaceGenerator",
		remap = false
)
public abstract class DhRoughSurfaceMixin {

	/**
	 * The injector is static because the target method is.
	 */
	@Inject(
			method = "findSurfaceHeightMarching",
			at = @At("HEAD"),
			cancellable = true,
			require = 0, remap = false
	)
	private static void dalronix$startAtGround(
			@Coerce Object genParams, @Coerce Object levelWrapper,
			int blockX, int blockZ, CallbackInfoReturnable<Integer> cir) {
		// A null result means no answer, and DH marches as usual.
		Integer y = DhRoughSurface.find(genParams, levelWrapper, blockX, blockZ);
		// Setting a value cancels DH's marching for this column.
		if (y != null) cir.setReturnValue(y);
	}

	/**
	 * This throttles once per rough tile, before any of it is generated.
	 */
	@Inject(method = "generateSurface", at = @At("HEAD"), require = 0, remap = false)
	private void dalronix$rateLimit(CallbackInfo ci) {
		LodRateLimit.beforeRoughTile();
	}
}

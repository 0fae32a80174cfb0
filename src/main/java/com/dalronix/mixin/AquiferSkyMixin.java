package com.dalronix.mixin;

import com.dalronix.TerrainTrim;

import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_6568;
import net.minecraft.class_6910;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** While {@link TerrainTrim} fills our terrain, open space high above the surface becomes air instead of aquifer fluid. */
@Mixin(targets = "net/minecraft/class_6350$class_5832")
@SuppressWarnings({"MixinAnnotationTarget", "UnresolvedMixinReference"})
public abstract class AquiferSkyMixin {

	private static final class_2680 AIR = class_2246.field_10124.method_9564();

	@Shadow
	private boolean field_28820;
	@Shadow
	@Final
	private class_6568 field_34578;

	// With require = 0, a missing target leaves the aquifer unchanged instead of failing to load.
	@Inject(
			method = "method_38317", at = @At("HEAD"), cancellable = true,
			require = 0)
	private void dalronix$openSky(class_6910.class_6912 pos, double density, CallbackInfoReturnable<class_2680> cir) {
		// Positive density is left to the aquifer.
		if (density > 0) return;
		int y = pos.comp_372();
		if (y <= TerrainTrim.SKY_MIN_Y || !TerrainTrim.fillingOurs()) return;
		// Up to y 320 and within 48 blocks of the estimated surface, the aquifer still decides.
		if (y <= TerrainTrim.CAVE_TOP && y <= field_34578.method_39900(pos.comp_371(), pos.comp_373()) + 48) return;
		// This is reached above y 320, or more than 48 blocks over the surface estimate. For
		// example, a surface at 200 gives air from y 249.
		field_28820 = false;
		cir.setReturnValue(AIR);
	}
}

/*
 * Hooks DH's rough surface generator just before each column's point list goes to
 * setApiDataPointColumn. It hands the generator, that list, the water and surface heights, the
 * biome wrapper, the relative max height and the column coordinates to DhRoughCanopy.apply.
 */
package com.dalronix.mixin;

import com.dalronix.DhRoughCanopy;

import java.util.ArrayList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link DhRoughCanopy} add its points to each column before the column is handed to the data source.
 */
@Pseudo
@Mixin(
		targets = "com/seibel/distanthorizons/common/wrappers/worldGeneration/DhRoughSurfaceGenerator",
		remap = false
)
public abstract class DhRoughCanopyMixin {

	/**
	 * The hook sits at the INVOKE point rather than HEAD, so whatever DhRoughCanopy does to the
	 * list comes right before the hand-off. If the target signature changes, require = 0 skips the
	 * hook.
	 */
	@Inject(
			method = "populateApiDataPoints",
			at = @At(
					value = "INVOKE",
					target = "Lcom/seibel/distanthorizons/api/objects/data/IDhApiFullDataSource;setApiDataPointColumn(IILcom/seibel/distanthorizons/api/enums/worldGeneration/EDhApiWorldGenerationStep;Ljava/util/List;)Ljava/util/List;",
					remap = false
			),
			require = 0, remap = false
	)
	private void dalronix$addCanopy(@Coerce Object dataSource, ArrayList<Object> points,
									int waterHeight, int surfaceHeight, boolean coldBiome,
									@Coerce Object surfaceBlock, @Coerce Object biomeWrapper,
									int relativeMaxHeight, int x, int z, CallbackInfo ci) {
		// Passes this as the generator instance; coldBiome and surfaceBlock are not forwarded.
		DhRoughCanopy.apply(this, points, waterHeight, surfaceHeight, biomeWrapper, relativeMaxHeight, x, z);
	}
}

package com.dalronix.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4076;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Stops the client player, or what it rides, from moving horizontally towards chunks that are not loaded yet, checking a little way ahead of
 * the movement.
 */
@Mixin(class_1297.class)
public abstract class ClientPlayerEntityMixin {

	// Distance ahead of the movement that has to be loaded.
	private static final double LOOK_AHEAD = 20;

	@ModifyVariable(
			method = "method_5784", at = @At("HEAD"), argsOnly = true,
			require = 0
	)
	private class_243 dalronix$holdAtLoadedEdge(class_243 movement, class_1313 type) {
		// Other movement types pass through unchanged.
		if (type != class_1313.field_6308) return movement;
		class_1297 self = (class_1297) (Object) this;
		if (!self.method_37908().field_9236) return movement; // client side only

		// Horizontal speed
		double h = Math.sqrt(movement.field_1352 * movement.field_1352 + movement.field_1350 * movement.field_1350);
		// Near-zero movement is skipped to avoid dividing by h below.
		if (h < 1e-4) return movement;

		class_746 player = class_310.method_1551().field_1724;
		// This applies only to the local player or an entity whose method_5642() returns it.
		if (player == null || (self != player && self.method_5642() != player)) return movement;

		// Point LOOK_AHEAD blocks ahead along the movement.
		double ax = self.method_23317() + movement.field_1352 / h * LOOK_AHEAD + movement.field_1352;
		double az = self.method_23321() + movement.field_1350 / h * LOOK_AHEAD + movement.field_1350;
		// A loaded point lets the movement through untouched.
		if (self.method_37908().method_8398().method_12123(class_4076.method_32204(ax), class_4076.method_32204(az))) return movement;

		// Cancel horizontal only, and keep gravity.
		return new class_243(0, movement.field_1351, 0);
	}
}

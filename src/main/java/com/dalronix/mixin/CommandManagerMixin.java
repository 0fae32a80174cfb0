/*
 * Hooks the end of the command manager's constructor and hands the dispatcher to the mod's three
 * command classes so each can add its commands.
 */
package com.dalronix.mixin;

import com.dalronix.DhPregenCommand;
import com.dalronix.LodRateLimit;
import com.dalronix.PeaksCommand;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registration point for the mod's commands.
 */
@Mixin(class_2170.class)
public abstract class CommandManagerMixin {

	@Shadow
	@Final
	private CommandDispatcher<class_2168> field_9832;

	/**
	 * The hook runs at RETURN, after the constructor has done its own setup, so the dispatcher
	 * field is already assigned. Every new command manager registers the commands again.
	 */
	@Inject(method = "<init>", at = @At("RETURN"))
	private void dalronix$register(class_2170.class_5364 environment, class_7157 registryAccess, CallbackInfo ci) {
		DhPregenCommand.register(field_9832);
		PeaksCommand.register(field_9832);
		LodRateLimit.register(field_9832);
	}
}

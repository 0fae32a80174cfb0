/*
 * Runs DhPregenCommand.onPlayerJoined for each joining player by hooking the return of the join
 * handler.
 */
package com.dalronix.mixin;

import com.dalronix.DhPregenCommand;

import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Kicks off automatic Distant Horizons pregeneration for each joining player. */
@Mixin(class_3324.class)
public abstract class PlayerManagerMixin {
    /**
     * RETURN places the call after the vanilla join logic completes, and require = 0 leaves
     * joining unchanged if the method cannot be found.
     */
    @Inject(method = "method_14570", at = @At("RETURN"), require = 0)
    private void dalronix$autoPregen(class_2535 connection, class_3222 player, CallbackInfo ci) {
        DhPregenCommand.onPlayerJoined(player);
    }
}

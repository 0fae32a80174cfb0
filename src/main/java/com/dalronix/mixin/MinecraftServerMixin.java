/*
 * Three injections flip one shared WorkerPriority flag: false when method_3774 starts, true once
 * it returns, and false again when method_3782 starts.
 */
package com.dalronix.mixin;

import com.dalronix.WorkerPriority;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Drives generation-vs-playing worker priority from the server lifecycle. */
@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {

    /**
     * With require = 0, a missing target skips the injection without error, so the flag is just
     * never set here.
     */
    @Inject(method = "method_3774", at = @At("HEAD"), require = 0)
    private void dalronix$loading(CallbackInfo ci) {
        WorkerPriority.setPlaying(false);
    }

    /**
     * RETURN fires at each normal return only, so if method_3774 throws, the flag stays false.
     */
    @Inject(method = "method_3774", at = @At("RETURN"), require = 0)
    private void dalronix$playing(CallbackInfo ci) {
        WorkerPriority.setPlaying(true);
    }

    @Inject(method = "method_3782", at = @At("HEAD"), require = 0)
    private void dalronix$stopping(CallbackInfo ci) {
        WorkerPriority.setPlaying(false);
    }
}

/*
 * Cancels the snow-placement check at its start and returns false when the block under the target
 * position is one of four listed blocks; otherwise the original check runs.
 */
package com.dalronix.mixin;

import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps snow from settling on volcanic rock.
 */
@Mixin(class_1959.class)
public abstract class VolcanicSnowMixin {

    /**
     * cancellable = true is what lets setReturnValue end the method early.
     */
    @Inject(method = "method_8696", at = @At("HEAD"), cancellable = true, require = 0)
    private void dalronix$noSnowOnVolcanoes(class_4538 world, class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        class_2680 below = world.method_8320(pos.method_10074());

        if (below.method_27852(class_2246.field_23869) || below.method_27852(class_2246.field_22091)
                || below.method_27852(class_2246.field_10092) || below.method_27852(class_2246.field_27165)) {
            // Setting a return value cancels the rest of the check, while unmatched blocks fall
            // through untouched.
            cir.setReturnValue(false);
        }
    }
}

package com.dalronix.mixin;

import com.dalronix.TerrainTrim;
import com.dalronix.WorkerPriority;

import net.minecraft.class_2791;
import net.minecraft.class_3754;
import net.minecraft.class_5138;
import net.minecraft.class_5284;
import net.minecraft.class_5309;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// require = 0 on all injections: a site that cannot apply degrades to vanilla instead of failing.
@Mixin(class_3754.class)
public abstract class NoiseChunkGeneratorMixin {

    /**
     * Every TerrainTrim hook receives this field, so the trim logic works from this generator's
     * own settings holder.
     */
    @Shadow @Final private class_6880<class_5284> field_24774;

    /** Trims the cell count of the noise fill to the cells that can contain terrain. */
    @ModifyVariable(method = "method_33754(Lnet/minecraft/class_6748;Lnet/minecraft/class_5138;Lnet/minecraft/class_7138;Lnet/minecraft/class_2791;II)Lnet/minecraft/class_2791;", at = @At("HEAD"), argsOnly = true, ordinal = 1, require = 0)
    private int dalronix$trimToTerrain(int cellCount,
                                          class_6748 blender, class_5138 structureAccessor,
                                          class_7138 noiseConfig, class_2791 chunk, int minimumCellY) {
        // With argsOnly, ordinal = 1 selects the second int argument as the cell count, and the
        // first int arrives as minimumCellY. Whatever is returned replaces that argument for the
        // whole fill.
        return TerrainTrim.cellCount(field_24774, noiseConfig, chunk, structureAccessor, minimumCellY,
                cellCount);
    }

    /** Marks the start of the noise fill, and sets the worker thread's priority once per chunk. */
    @Inject(method = "method_33754(Lnet/minecraft/class_6748;Lnet/minecraft/class_5138;Lnet/minecraft/class_7138;Lnet/minecraft/class_2791;II)Lnet/minecraft/class_2791;", at = @At("HEAD"), require = 0)
    private void dalronix$beginFill(CallbackInfoReturnable<class_2791> cir) {
        // Paired with endFill at RETURN. RETURN hooks only fire on normal returns, so if the fill
        // throws, endFill never runs after this call.
        TerrainTrim.beginFill(field_24774);
        WorkerPriority.apply();
    }

    /** Marks the end of the noise fill. */
    @Inject(method = "method_33754(Lnet/minecraft/class_6748;Lnet/minecraft/class_5138;Lnet/minecraft/class_7138;Lnet/minecraft/class_2791;II)Lnet/minecraft/class_2791;", at = @At("RETURN"), require = 0)
    private void dalronix$endFill(CallbackInfoReturnable<class_2791> cir) {
        // Must stay paired with beginFill. Removing either one leaves TerrainTrim's fill state
        // unbalanced.
        TerrainTrim.endFill();
    }

    /** Trims the generation shape used when probing a single column. */
    @ModifyVariable(method = "method_26263", at = @At(value = "STORE", ordinal = 0), ordinal = 0, require = 0)
    private class_5309 dalronix$trimProbe(class_5309 shape, class_5539 world, class_7138 noiseConfig,
                                             int x, int z) {
        // The STORE hook with ordinal 0 swaps the first stored value of this type. Every later
        // read in the method therefore sees the trimmed shape.
        return TerrainTrim.trimProbe(field_24774, noiseConfig, shape, x, z);
    }

    /** Marks the start of the surface pass. */
    @Inject(method = "method_41538(Lnet/minecraft/class_2791;Lnet/minecraft/class_5868;Lnet/minecraft/class_7138;Lnet/minecraft/class_5138;Lnet/minecraft/class_4543;Lnet/minecraft/class_2378;Lnet/minecraft/class_6748;)V", at = @At("HEAD"), require = 0)
    private void dalronix$beginSurface(CallbackInfo ci) {
        // Paired with endSurface at RETURN. As with the fill hooks, an exception thrown inside the
        // pass skips the end call.
        TerrainTrim.beginSurface(field_24774);
    }

    /** Undo {@link #dalronix$beginSurface}. */
    @Inject(method = "method_41538(Lnet/minecraft/class_2791;Lnet/minecraft/class_5868;Lnet/minecraft/class_7138;Lnet/minecraft/class_5138;Lnet/minecraft/class_4543;Lnet/minecraft/class_2378;Lnet/minecraft/class_6748;)V", at = @At("RETURN"), require = 0)
    private void dalronix$endSurface(CallbackInfo ci) {
        // Must stay paired with beginSurface.
        TerrainTrim.endSurface();
    }
}

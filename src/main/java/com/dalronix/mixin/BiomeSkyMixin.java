package com.dalronix.mixin;

import com.dalronix.TerrainTrim;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_1959;
import net.minecraft.class_4766;
import net.minecraft.class_6544;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Caches biome lookups above the surface, keyed by column and climate values but not by depth. */
@Mixin(class_4766.class)
public abstract class BiomeSkyMixin {

	// Number of cache slots; a power of two so the slot index is a mask.
	private static final int SIZE = 1024;
	// Per-thread direct-mapped cache of key/biome pairs, since biome generation runs on several threads.
	private static final ThreadLocal<Object[]> CACHE = ThreadLocal.withInitial(() -> new Object[SIZE * 2]);

	/**
	 * With require = 0, a missing target leaves biome lookups uncached.
	 */
	@WrapOperation(method = "method_38109(IIILnet/minecraft/class_6544$class_6552;)Lnet/minecraft/class_6880;", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4766;method_38167(Lnet/minecraft/class_6544$class_6553;)Lnet/minecraft/class_6880;"), require = 0)
	private class_6880<class_1959> dalronix$skyBiome(class_4766 self, class_6544.class_6553 point, Operation<class_6880<class_1959>> original, int x, int y, int z, class_6544.class_6552 sampler) {
		// Only points above the surface (negative depth), and only while enabled.
		if (point.comp_116() >= 0 || !TerrainTrim.ourWorldSeen || !TerrainTrim.FAST) return original.call(self, point);
		// Even slots hold the key and the following odd slot holds its biome.
		Object[] cache = CACHE.get();
		// y is left out so every above-surface point of a column can share one entry.
		long key = ((long) x << 32) ^ (z & 0xFFFFFFFFL) ^ ((long) System.identityHashCode(self) << 17);
		// High bits are folded down before masking. The index is doubled to address a key/biome
		// pair.
		int slot = (int) ((key ^ (key >>> 29) ^ (key >>> 47)) & (SIZE - 1)) * 2;
		Object hit = cache[slot];
		// Different columns share slots, so the whole key is compared and any mismatch is a miss.
		if (hit instanceof SkyKey k && k.matches(self, x, z, point)) {
			return (class_6880<class_1959>) cache[slot + 1];
		}
		class_6880<class_1959> biome = original.call(self, point);
		// Writing the pair replaces whatever the slot held. Depth is not stored, so any later
		// above-surface point with equal climate values hits.
		cache[slot] = new SkyKey(self, x, z, point.comp_112(), point.comp_113(), point.comp_114(), point.comp_115(), point.comp_117());
		cache[slot + 1] = biome;
		return biome;
	}

	// Source, column and the climate values of the point, without depth.
	private record SkyKey(Object source, int x, int z, long t, long h, long c, long e, long w) {
		boolean matches(Object source, int x, int z, class_6544.class_6553 p) {
			return this.source == source && this.x == x && this.z == z && t == p.comp_112() && h == p.comp_113() && c == p.comp_114() && e == p.comp_115() && w == p.comp_117();
		}
	}
}

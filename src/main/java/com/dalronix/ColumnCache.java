package com.dalronix;

import java.lang.ref.WeakReference;

import net.minecraft.class_6910;
import net.minecraft.class_7243;

/**
 * Memos a subtree's density per column, so repeated queries at the same x/z
 * resolve the subtree once instead of re-evaluating it. Each thread hashes to
 * one of a fixed set of slots; a miss simply re-evaluates and overwrites it.
 */
public final class ColumnCache implements class_6910 {

	public static final class_7243<ColumnCache> CODEC = class_7243.method_42116(
			class_6910.field_37059.fieldOf("argument").xmap(ColumnCache::new, ColumnCache::argument));

	private static final int SLOTS = 32;

	private final class_6910 argument;
	private final int hash;
	private final CacheEntry[] slots = new CacheEntry[SLOTS];
	private volatile MappedFunction mapped;

	public ColumnCache(class_6910 argument) {
		this.argument = argument;
		// Computed once. equals compares it first to reject cheaply before argument.equals.
		this.hash = argument.hashCode() * 31 + 7;
	}

	public class_6910 argument() {
		return this.argument;
	}

	@Override
	public double method_40464(class_6910.class_6912 pos) {
		int x = pos.comp_371();
		int z = pos.comp_373();
		long id = Thread.currentThread().getId();
		// The mask needs SLOTS to be a power of two. Example: id 37 gives 37 ^ 1 = 36, and 36 & 31
		// = slot 4.
		int index = (int) (id ^ id >>> 5) & (SLOTS - 1);
		CacheEntry slot = this.slots[index];
		// Only comp_371 and comp_373 form the key. Any other part of pos never causes a miss.
		if (slot != null && slot.x == x && slot.z == z) {
			return slot.value;
		}
		double value = this.argument.method_40464(pos);
		// Each entry is a new immutable record stored with one reference write, so a reader never
		// pairs one entry's x/z with another's value.
		this.slots[index] = new CacheEntry(x, z, value);
		return value;
	}

	@Override
	public void method_40470(double[] densities, class_6910.class_6911 applier) {
		applier.method_40478(densities, this);
	}

	@Override
	public class_6910 method_40469(class_6910.class_6915 visitor) {
		/* Rebuilds only for a new visitor; the visitor is held weakly so the
		 * memo never pins it. A race at worst rebuilds an equivalent result. */
		MappedFunction memo = this.mapped;
		if (memo != null && memo.visitor.get() == visitor) {
			return memo.result;
		}
		// The rebuilt ColumnCache starts with empty slots of its own.
		class_6910 result = visitor.apply(new ColumnCache(this.argument.method_40469(visitor)));
		this.mapped = new MappedFunction(new WeakReference<>(visitor), result);
		return result;
	}

	private record MappedFunction(WeakReference<class_6910.class_6915> visitor, class_6910 result) {
	}

	private record CacheEntry(int x, int z, double value) { }

	public double comp_377() {
		return this.argument.comp_377();
	}

	public double comp_378() {
		return this.argument.comp_378();
	}

	public boolean equals(Object other) {
		return other == this || (other instanceof ColumnCache that
				&& that.hash == this.hash
				&& that.argument.equals(this.argument));
	}

	public int hashCode() {
		return this.hash;
	}

	@Override
	public class_7243<? extends class_6910> method_41062() {
		return CODEC;
	}
}

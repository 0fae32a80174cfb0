// Stand-in for Registries (class_7923, BuiltInRegistries): the built-in registries of codecs, structure types and blocks.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_7923 {
	public static final class_2378<Codec<? extends class_6686.class_6693>> field_41158 = new class_2370<>();
	public static final class_2378<Codec<? extends class_6686.class_6708>> field_41159 = new class_2370<>();
	public static final class_2378<Codec<? extends class_6910>> field_41160 = new class_2370<>();
	public static final class_2378<class_7151<?>> field_41147 = new class_2370<>();
	public static final class_2378<class_2248> field_41175 = new class_2370<>();

	static {
		class_6686.method_39070();
		class_6916.bootstrap(field_41160);
		class_2378.method_10230(field_41147, new class_2960("buried_treasure"), class_3195.BuriedTreasure.TYPE);
		Object blocks = class_2246.field_10124; // fills field_41175 (unless class_2246 is what started this)
	}
}

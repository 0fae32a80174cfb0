// Stand-in for BlockState (class_2680): a block's (only) state.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_2680 {
	/** {"Name": "minecraft:stone"}; properties are ignored. */
	public static final Codec<class_2680> CODEC = j -> class_7923.field_41175.method_39673().fieldOf("Name").codec().decode(j).method_9564();
	private final class_2248 block;
	class_2680(class_2248 block) { this.block = block; }
	public class_2248 method_26204() { return block; }
	public boolean method_27852(class_2248 block) { return this.block == block; }
	/**
	 * Only one block counts as air here, while the game treats several blocks as air.
	 */
	public boolean method_26215() { return block == class_2246.field_10124; }
	public boolean method_51176() { return block == class_2246.field_10382 || block == class_2246.field_10164; }
}

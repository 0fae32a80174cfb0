// Stand-in for Blocks (class_2246): the blocks the data and the mod name, registered as minecraft:<name>.
package net.minecraft;

public final class class_2246 {
	public static final class_2248 field_10124 = r("air"), field_10340 = r("stone"), field_10382 = r("water"), field_10164 = r("lava"),
			field_10219 = r("grass_block"), field_10566 = r("dirt"), field_10102 = r("sand"), field_10255 = r("gravel"), field_10115 = r("andesite"),
			field_10477 = r("snow"), field_42731 = r("cherry_leaves"), field_37551 = r("mangrove_leaves"), field_10335 = r("jungle_leaves"),
			field_10035 = r("dark_oak_leaves"), field_10098 = r("acacia_leaves"), field_9988 = r("spruce_leaves"), field_10539 = r("birch_leaves"),
			field_10503 = r("oak_leaves"), field_23869 = r("blackstone"), field_22091 = r("basalt"), field_10092 = r("magma_block"),
			field_27165 = r("tuff");

	/**
	 * Every block here is a plain class_2248, water and lava included, unlike vanilla's fluid
	 * blocks.
	 */
	private static class_2248 r(String name) {
		return class_2378.method_10230(class_7923.field_41175, new class_2960(name), new class_2248());
	}
}

// Stand-in for ChunkGenerator (class_2794): column heights and the lowest y of what a generator makes.
package net.minecraft;

public abstract class class_2794 {
	public abstract int method_16397(int x, int z, class_2902.class_2903 type, class_5539 world, class_7138 noiseConfig);

	public abstract int method_33730();
}

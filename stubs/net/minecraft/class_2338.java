// Stand-in for BlockPos (class_2338): a block position (components named as vanilla's getX, getY, getZ).
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
	public class_2338 method_10074() { return new class_2338(method_10263, method_10264 - 1, method_10260); }
}

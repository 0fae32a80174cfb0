// Stand-in for World (class_1937, Level): client or server side, height limits, a chunk manager.
package net.minecraft;

public abstract class class_1937 implements class_5539 {
	public final boolean field_9236;
	private final int bottom, height;

	protected class_1937(boolean isClient, class_5539 limits) {
		field_9236 = isClient;
		bottom = limits.method_31607();
		height = limits.method_31605();
	}

	public abstract class_2802 method_8398();

	public int method_31607() {
		return bottom;
	}

	public int method_31605() {
		return height;
	}
}

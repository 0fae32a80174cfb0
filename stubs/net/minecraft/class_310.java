// Stand-in for the game client (class_310, MinecraftClient): holds the local player.
package net.minecraft;

public class class_310 {
	private static class_310 instance;
	public volatile class_746 field_1724;

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}
}

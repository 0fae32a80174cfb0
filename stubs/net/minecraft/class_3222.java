// Stand-in for a server-side player (class_3222, ServerPlayerEntity).
package net.minecraft;

public class class_3222 extends class_1309 {
	public class_3222(class_3218 world) {
		super(world);
	}
}

// Stand-in for the local client player (class_746, ClientPlayerEntity).
package net.minecraft;

public class class_746 extends class_1309 {
	public class_746(class_638 world) {
		super(world);
	}
}

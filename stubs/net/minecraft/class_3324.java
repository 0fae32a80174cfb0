// Stand-in for the player manager (class_3324, PlayerManager): places joining players on the ground.
package net.minecraft;

public class class_3324 {
	/** Puts the player on the surface of its column (its chunk is generated if needed). */
	public void method_14570(class_2535 connection, class_3222 player) {
		int x = (int) Math.floor(player.x), z = (int) Math.floor(player.z);
		class_2791 chunk = ((class_3218) player.method_37908()).method_14178().method_12121(x >> 4, z >> 4);
		player.y = chunk.method_12005(class_2902.class_2903.field_13194, x & 15, z & 15);
		System.out.println("Player joined the game at " + x + " " + (int) player.y + " " + z);
	}
}

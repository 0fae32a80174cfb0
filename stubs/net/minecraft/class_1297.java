// Stand-in for an entity (class_1297, Entity): a position in a world; method_5784 moves it by its movement.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
	private final class_1937 world;
	public double x, y, z;
	/** The entity steering this one, if any. */
	public class_1309 passenger;

	protected class_1297(class_1937 world) {
		this.world = world;
	}

	public class_1937 method_37908() {
		return world;
	}

	public class_1309 method_5642() {
		return passenger;
	}

	public double method_23317() {
		return x;
	}

	public double method_23321() {
		return z;
	}

	public MinecraftServer method_5682() {
		return world instanceof class_3218 w ? w.method_8503() : null;
	}

	/** A command source at this entity, permission level 0. */
	public class_2168 method_5671() {
		return new class_2168(method_5682(), world instanceof class_3218 w ? w : null, new class_243(x, y, z), 0);
	}

	public void method_5784(class_1313 type, class_243 movement) {
		x += movement.field_1352;
		y += movement.field_1351;
		z += movement.field_1350;
	}
}

// Stand-in for ServerWorld (class_3218, ServerLevel): the server's overworld, as tall as its generator's noise shape.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final MinecraftServer server;
	private final class_3215 chunks;

	public class_3218(MinecraftServer server, class_3754 generator, class_7655 data, long seed) {
		// Height limits come from the generator's noise settings here, while the game takes them
		// from the dimension type.
		super(false, limits(generator.method_41541().comp_349().comp_474()));
		this.server = server;
		chunks = new class_3215(this, generator, class_7138.method_41556(generator.method_41541().comp_349(), data, seed));
	}

	private static class_5539 limits(class_5309 shape) {
		return new class_5539() {
			public int method_31607() {
				return shape.comp_173();
			}

			public int method_31605() {
				return shape.comp_174();
			}
		};
	}

	public class_3215 method_14178() {
		return chunks;
	}

	public class_3215 method_8398() {
		return chunks;
	}

	public MinecraftServer method_8503() {
		return server;
	}
}

// Stand-in for the integrated server (class_1132, IntegratedServer): the single-player game's server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
	@Override
	public boolean method_3724() {
		return true;
	}
}

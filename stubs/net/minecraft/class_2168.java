// Stand-in for a command source (class_2168, ServerCommandSource): permission level, server, world, position; prints feedback to standard output.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final MinecraftServer server;
	private final class_3218 world;
	private final class_243 pos;
	private final int level;

	public class_2168(MinecraftServer server, class_3218 world, class_243 pos, int level) {
		this.server = server;
		this.world = world;
		this.pos = pos;
		this.level = level;
	}

	public boolean method_9259(int needed) {
		return level >= needed;
	}

	public class_2168 method_9206(int level) {
		return new class_2168(server, world, pos, level);
	}

	public MinecraftServer method_9211() {
		return server;
	}

	public class_3218 method_9225() {
		return world;
	}

	public class_243 method_9222() {
		return pos;
	}

	/** Prints the text, then the click event's value in brackets when its style has one. */
	public void method_9226(Supplier<class_2561> text, boolean broadcastToOps) {
		class_2561 t = text.get();
		class_2558 click = t.method_10866().click;
		print(t.getString() + (click == null ? "" : "  [" + click.value + "]"));
	}

	public void method_9213(class_2561 text) {
		print("! " + text.getString());
	}

	/** Where feedback lines go: the game's standard output. */
	protected void print(String line) {
		System.out.println(line);
	}
}

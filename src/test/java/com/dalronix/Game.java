package com.dalronix;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3754;
import net.minecraft.class_7138;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

/** The stand-in game, started once per test JVM as the start command starts it, with the player at spawn. */
final class Game {
	static final class_3222 PLAYER = Main.start(1020304050L);
	static final MinecraftServer SERVER = PLAYER.method_5682();
	static final class_3218 WORLD = SERVER.method_30002();
	static final class_3754 GENERATOR = (class_3754) WORLD.method_14178().method_12129();
	static final class_7138 NOISE = WORLD.method_14178().method_41248();

	private Game() {
	}

	/** A command source at the player with permission level 4 whose lines (later ones too) land in out. */
	static class_2168 source(List<String> out) {
		return new class_2168(SERVER, WORLD, new class_243(PLAYER.x, PLAYER.y, PLAYER.z), 4) {
			@Override
			protected void print(String line) {
				out.add(line);
			}
		};
	}

	/** Runs a chat command on the server thread, as the start does, and returns the lines it printed. */
	static List<String> run(String command) {
		List<String> out = new CopyOnWriteArrayList<>();
		CompletableFuture.runAsync(() -> SERVER.method_3734().method_44252(source(out), command), SERVER).join();
		return out;
	}
}

// Stand-in for the game's entry point (net.minecraft.client.main.Main): a single-player game driven by chat lines on standard input.
package net.minecraft.client.main;

import com.seibel.distanthorizons.common.DhStandIn;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1132;
import net.minecraft.class_2535;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3754;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7655;
import net.minecraft.server.MinecraftServer;

public final class Main {
	/**
	 * Vanilla's Main parses launcher options and opens the game window. Here the first argument is
	 * only a seed: a number such as -5 is used as it is, and other text is hashed with
	 * String.hashCode. Chat lines come from standard input.
	 */
	public static void main(String[] args) throws Exception {
		long seed = 1020304050L;
		if (args.length > 0) {
			try {
				seed = Long.parseLong(args[0]);
			} catch (NumberFormatException e) {
				seed = args[0].hashCode();
			}
		}
		class_3222 player = start(seed);
		MinecraftServer server = player.method_5682();
		DhStandIn.start(server.method_30002(), 0, 0);
		System.out.println("Type chat lines; a line starting with / runs as your command. End of input quits.");
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null; ) {
					String l = line.trim();
					if (l.startsWith("/")) server.execute(() -> server.method_3734().method_44252(player.method_5671().method_9206(4), l));
					else if (!l.isEmpty()) System.out.println("<Player> " + l);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "Chat reader");
		reader.start();
		reader.join();
		server.method_3782();
		DhStandIn.stop();
		System.exit(0);
	}

	/** Loads the data pack, starts the integrated server with its overworld, prepares spawn and places the player. */
	public static class_3222 start(long seed) {
		System.out.println("Seed: " + seed);
		long start = System.currentTimeMillis();
		class_7655 data = class_7655.load();
		class_3754 generator = data.dimension(new class_2960("minecraft:overworld"));
		class_1132 server = new class_1132();
		int r = MinecraftServer.SPAWN_RADIUS;
		// The world, the spawn area and the player's join are the server thread's work.
		class_3222 player = CompletableFuture.supplyAsync(() -> {
			server.setOverworld(new class_3218(server, generator, data, seed));
			server.method_3774(null);
			class_3222 p = new class_3222(server.method_30002());
			server.method_3760().method_14570(new class_2535(), p);
			return p;
		}, server).join();
		System.out.println("Spawn ready: " + (2 * r + 1) * (2 * r + 1) + " chunks in " + (System.currentTimeMillis() - start) + " ms");

		class_638 clientWorld = new class_638(server.method_30002());
		for (int x = -r; x <= r; x++)
			for (int z = -r; z <= r; z++) clientWorld.method_8398().load(x, z);
		class_746 local = new class_746(clientWorld);
		local.x = player.x;
		local.y = player.y;
		local.z = player.z;
		new class_310().field_1724 = local;
		return player;
	}
}

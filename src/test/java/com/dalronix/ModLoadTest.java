/*
 * Checks the mod as the game loads it: dalronix entries in three registries, the lodspeed reply
 * with no limit set, that each mixin target class declares its dalronix$ handlers, and that
 * client-side movement holds at the edge of loaded chunks.
 */
package com.dalronix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ModLoadTest {
	@Test
	void modLoadsAsTheGameLoadsIt() {
		assertNotNull(Game.PLAYER);
		for (String path : List.of("slope", "volcanic")) assertNotNull(class_7923.field_41158.method_10223(new class_2960("dalronix", path)), path);
		for (String path : List.of("column_cache", "volcano")) assertNotNull(class_7923.field_41160.method_10223(new class_2960("dalronix", path)), path);
		assertNotNull(class_7923.field_41147.method_10223(new class_2960("dalronix", "gated")));
		assertEquals(List.of("Distant Horizons generation has no speed limit."), Game.run("/dalronix lodspeed"));
	}

	/** Each of the 13 mixins was woven into its stand-in target: the target declares every handler of it. */
	@Test
	void everyMixinAppliesToItsTarget() throws Exception {
		String gen = "com.seibel.distanthorizons.common.wrappers.worldGeneration.Dh";
		// Each entry is a target class and its handler names; names not starting with com get the
		// net.minecraft. prefix, so "class_1297 holdAtLoadedEdge" requires
		// net.minecraft.class_1297 to declare dalronix$holdAtLoadedEdge.
		for (String line : new String[] {"class_6350$class_5832 openSky", "class_4766 skyBiome", "class_1297 holdAtLoadedEdge", "class_2170 register",
				gen + "ChunkGenerator rateLimit", gen + "InternalServerGenerator rateLimit", "com.seibel.distanthorizons.core.util.threading.ThreadPoolUtil noPauseDuringPregen",
				gen + "RoughSurfaceGenerator addCanopy startAtGround rateLimit", "server.MinecraftServer loading playing stopping", "class_3324 autoPregen",
				"class_1959 noSnowOnVolcanoes", "class_3754 trimToTerrain beginFill endFill trimProbe beginSurface endSurface",
				"class_6724 skipDeepInterior jumpInterior shortStoneScan"}) {
			String[] w = line.split(" ");
			// Method.toString includes "name(", which the contains check below matches.
			String methods = Arrays.toString(Class.forName((w[0].startsWith("com") ? "" : "net.minecraft.") + w[0]).getDeclaredMethods());
			for (int i = 1; i < w.length; i++) assertTrue(methods.contains("dalronix$" + w[i] + "("), w[0] + " lacks " + w[i]);
		}
	}

	/** The local player, or what it steers, moves inside the loaded spawn chunks but not towards an unloaded one; it still falls. Others move freely. */
	@Test
	void clientPlayerHoldsAtTheLoadedEdge() {
		// Saved so the player can be put back after the moves.
		double x = Game.PLAYER.x, y = Game.PLAYER.y;
		class_746 player = class_310.method_1551().field_1724;
		class_1297 boat = new class_1297(player.method_37908()) {
		}, stranger = new class_1297(player.method_37908()) {
		}, serverSide = new class_1297(Game.WORLD) {
		};
		boat.passenger = player;
		// This entity is also steered by the player but lives in the server world, so it is not
		// held.
		serverSide.passenger = player;
		for (class_1297 e : List.of(player, boat, stranger, serverSide)) {
			e.x = x;
			// Each move is 2 in x and -1 in y.
			e.method_5784(class_1313.field_6308, new class_243(2, -1, 0));
			assertEquals(x + 2, e.x, 1e-9);
			e.x = 42;
			e.method_5784(class_1313.field_6308, new class_243(2, -1, 0));
			// From x = 42 the move heads toward an unloaded chunk: the player and boat stay at 42,
			// the others reach 44.
			assertEquals(e == player || e == boat ? 42 : 44, e.x, 1e-9);
			// Two moves each lower y by 1, so all end 2 below where they started, even when x is
			// held; the player started at y, the others at 0.
			assertEquals(-2, e.y - (e == player ? y : 0), 1e-9);
		}
		// Restores the player's position for later tests.
		player.x = x;
		player.y = y;
	}
}

package com.dalronix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import net.minecraft.class_2960;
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
}

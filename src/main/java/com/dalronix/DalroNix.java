/*
 * Registers four codecs and one structure type under the mod's namespace when the mod initializes,
 * so that each can be referred to by its id. The logger is shared with the mod's other classes.
 */
package com.dalronix;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DalroNix implements ModInitializer {
	public static final String MOD_ID = "dalronix";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		class_2378.method_10230(class_7923.field_41158, new class_2960(MOD_ID, "slope"), SlopeCondition.CODEC.comp_640());
		// The column cache and volcano density codecs go into one registry, and the slope and
		// volcanic codecs into another. Renaming any id here breaks every reference that uses it.
		class_2378.method_10230(class_7923.field_41160, new class_2960(MOD_ID, "column_cache"), ColumnCache.CODEC.comp_640());
		class_2378.method_10230(class_7923.field_41160, new class_2960(MOD_ID, "volcano"), Volcanoes.Density.CODEC.comp_640());
		class_2378.method_10230(class_7923.field_41158, new class_2960(MOD_ID, "volcanic"), Volcanoes.Condition.CODEC.comp_640());
		class_2378.method_10230(class_7923.field_41147, new class_2960(MOD_ID, "gated"), GatedStructure.TYPE);
	}
}

// Stand-in for text formatting (class_124, Formatting): the colours the mod uses.
package net.minecraft;

/** YELLOW, GREEN, RED, GOLD, AQUA, GRAY. */
public enum class_124 {
	field_1054, field_1060, field_1061, field_1065, field_1075, field_1080
}

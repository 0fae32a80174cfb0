// Stand-in for a movement type (class_1313, MovementType).
package net.minecraft;

/** SELF, PLAYER. */
public enum class_1313 {
	field_6308, field_6305
}

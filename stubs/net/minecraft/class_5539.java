// Stand-in for HeightLimitView (class_5539, LevelHeightAccessor): a world's lowest y and height.
package net.minecraft;

public interface class_5539 {
	int method_31607();
	int method_31605();
}

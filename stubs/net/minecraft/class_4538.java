// Stand-in for WorldView (class_4538, LevelReader): block states by position.
package net.minecraft;

public interface class_4538 {
	class_2680 method_8320(class_2338 pos);
}

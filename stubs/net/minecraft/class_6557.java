// Stand-in for BlockColumn (class_6557): reads and writes one column of a chunk by y.
package net.minecraft;

public interface class_6557 {
	class_2680 method_32892(int y);

	void setState(int y, class_2680 state);
}

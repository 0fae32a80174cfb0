// Stand-in for StructurePiece (class_3443): a piece with its bounding box.
package net.minecraft;

public abstract class class_3443 {
	protected final class_3341 box;
	protected class_3443(class_3341 box) { this.box = box; }
	public class_3341 method_14935() { return box; }
}

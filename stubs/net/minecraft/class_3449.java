// Stand-in for StructureStart (class_3449): a placed structure and its pieces.
package net.minecraft;

import java.util.List;

public record class_3449(class_3195 structure, List<class_3443> children) {
	public List<class_3443> method_14963() { return children; }
}

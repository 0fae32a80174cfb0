// Stand-in for StructureAccessor (class_5138, StructureManager): the structure starts a chunk sees (none in normal runs).
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public class class_5138 {
	private final List<class_3449> starts;

	public class_5138(List<class_3449> starts) {
		this.starts = starts;
	}

	/** The starts whose structure passes the filter. */
	public List<class_3449> method_41035(class_1923 pos, Predicate<class_3195> filter) {
		return starts.stream().filter(s -> filter.test(s.structure())).toList();
	}
}

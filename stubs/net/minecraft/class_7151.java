// Stand-in for StructureType (class_7151): a structure type is its codec.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_7151<S extends class_3195> {
	Codec<S> codec();
}

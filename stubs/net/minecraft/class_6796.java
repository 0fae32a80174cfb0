// Stand-in for PlacedFeature (class_6796): features are not placed here, so a reference is only its key.
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_6796() {
	static final Codec<class_6880<class_6796>> REF = j -> class_6880.class_6883.of(
			class_5321.method_29179(class_7924.field_41245, new class_2960(Codec.STRING.decode(j))), new class_6796());
}

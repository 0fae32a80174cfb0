// Stand-in for StructureTerrainAdaptation (class_5847, TerrainAdjustment): how terrain fits around a structure.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Locale;

public enum class_5847 {
	field_28922, BURY, BEARD_THIN, BEARD_BOX;

	static final Codec<class_5847> CODEC = j -> {
		String s = Codec.STRING.decode(j);
		return s.equals("none") ? field_28922 : valueOf(s.toUpperCase(Locale.ROOT));
	};
}

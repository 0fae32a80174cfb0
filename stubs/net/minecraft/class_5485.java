// Stand-in for GenerationSettings (class_5485, BiomeGenerationSettings): a biome's placed features, one list per step.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.List;

public record class_5485(List<class_6885<class_6796>> features) {
	static final MapCodec<class_5485> CODEC = class_6885.codec(class_6796.REF).listOf().optionalFieldOf("features", List.of())
			.xmap(class_5485::new, class_5485::features);
	public List<class_6885<class_6796>> method_30983() { return features; }
}

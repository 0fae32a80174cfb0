// Stand-in for Identifier (class_2960, ResourceLocation): a namespace:path id.
package net.minecraft;

public record class_2960(String method_12836, String method_12832) {
	public class_2960(String id) {
		this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
	}

	public String toString() { return method_12836 + ":" + method_12832; }
}

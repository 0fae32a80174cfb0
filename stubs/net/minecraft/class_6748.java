// Stand-in for Blender (class_6748): no blending with old chunks; only the type is passed along.
package net.minecraft;

public final class class_6748 {
}

// Stand-in for BiomeAccess (class_4543): only the type is passed along (biomes are read from the chunk).
package net.minecraft;

public final class class_4543 {
}

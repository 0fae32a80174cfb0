// Stand-in for HeightContext (class_5868): only the type is passed along.
package net.minecraft;

public final class class_5868 {
}

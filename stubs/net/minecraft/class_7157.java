// Stand-in for CommandRegistryAccess (class_7157): registries commands may read; none here.
package net.minecraft;

public interface class_7157 {
}

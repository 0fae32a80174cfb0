// Stand-in for WorldGenerationProgressListener (class_3949): only the type is passed along.
package net.minecraft;

public interface class_3949 {
}

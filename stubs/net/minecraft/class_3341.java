// Stand-in for BlockBox (class_3341, BoundingBox): min and max corners (components named as vanilla's getMinX .. getMaxZ).
package net.minecraft;

public record class_3341(int method_35415, int method_35416, int method_35417, int method_35418, int method_35419, int method_35420) {
}

// Stand-in for Distant Horizons' 2D block position (DhBlockPos2D).
package com.seibel.distanthorizons.core.pos.blockPos;

public final class DhBlockPos2D {
	public final int x, z;

	public DhBlockPos2D(int x, int z) { this.x = x; this.z = z; }
}

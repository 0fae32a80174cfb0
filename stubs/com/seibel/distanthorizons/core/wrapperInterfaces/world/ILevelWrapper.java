// Stand-in for Distant Horizons' level wrapper interface (ILevelWrapper): the world's bottom and top y.
package com.seibel.distanthorizons.core.wrapperInterfaces.world;

public interface ILevelWrapper {
	int getMinHeight();

	/** Exclusive top. */
	int getMaxHeight();
}

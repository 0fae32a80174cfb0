// Stand-in for Distant Horizons' block-state wrapper interface (IBlockStateWrapper).
package com.seibel.distanthorizons.core.wrapperInterfaces.block;

public interface IBlockStateWrapper {}

// Stand-in for Distant Horizons' generator plan (EDhApiGeneratorPlan): full chunks or rough surface tiles.
package com.seibel.distanthorizons.api.enums.worldGeneration;

public enum EDhApiGeneratorPlan { CHUNKS_ONLY, SURFACE_ONLY }

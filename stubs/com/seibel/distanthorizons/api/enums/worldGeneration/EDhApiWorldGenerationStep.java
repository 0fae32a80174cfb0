// Stand-in for Distant Horizons' generation step (EDhApiWorldGenerationStep): how far a LOD column was generated.
package com.seibel.distanthorizons.api.enums.worldGeneration;

public enum EDhApiWorldGenerationStep { SURFACE, FEATURES }

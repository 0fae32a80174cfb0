package com.dalronix;

import static com.dalronix.Game.*;
import static com.dalronix.TerrainTrimTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

/** With -Ddalronix.noFastGen=true, in a JVM of its own (the pom's no-fast-gen execution). */
@Tag("noFastGen")
class NoFastGenTest {
	@Test
	void noFastGenWidensTheMarginAndKeepsOnlyTheRuleSkip() throws Exception {
		assertEquals(cells(0, 0, 48), TerrainTrim.cellCount(GENERATOR.method_41541(), NOISE, new C(0, 0), null, -8, 208));
		assertEquals(List.of(false, true), sky(0, 200, 0, true)); // no open sky
		long[] r = surface(-146, -147);
		assertEquals(r[1], r[0]); // no jump, no short stone scan
		assertTrue(r[2] > 0); // deep rules still skipped
		var b = primed();
		assertThrows(NullPointerException.class, () -> b.method_38109(0, 200, 0, NOISE.method_42371())); // no biome cache
	}
}

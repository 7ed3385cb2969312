package com.welmevex.backtolevelzero;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.alexmodguy.alexscaves.server.level.structure.AcidPitStructure;
import com.github.alexmodguy.alexscaves.server.level.structure.GingerbreadTownStructure;

import org.junit.jupiter.api.Test;

/** Raised structure heights, through the compat mixins on the Alex's Caves structures. */
class CompatHeightsTest {
    @Test
    void deepHeightsAreSqueezedIntoY5To40() {
        AcidPitStructure pit = new AcidPitStructure();
        // The stub gives bottom + 30, so these are heights -64, -34, 40 and 50: -64..40 maps onto
        // 5..40 and a height above 40 is kept.
        assertEquals(5, pit.getGenerateYHeight(-94));
        assertEquals(15, pit.getGenerateYHeight(-64));
        assertEquals(40, pit.getGenerateYHeight(10));
        assertEquals(50, pit.getGenerateYHeight(20));

        GingerbreadTownStructure town = new GingerbreadTownStructure();
        // The stub heights -30, -34 and -10 land at 16, 15 and 23.
        assertEquals(16, town.findGenerationPoint(0));
        assertEquals(15, town.findGenerationPoint(-100));
        assertEquals(23, town.findGenerationPoint(100));
    }
}

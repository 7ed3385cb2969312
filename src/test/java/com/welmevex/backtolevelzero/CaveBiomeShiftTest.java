/*
 * Checks that the sampled cave-biome depth is raised below y 56 and capped. It compares
 * Climate.Sampler output with the plain (surface - y) / 128 depth, quantized the same way. The
 * second test first writes a config file that turns the shift off, then builds the mod.
 */
package com.welmevex.backtolevelzero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.level.biome.Climate;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Cave biome squeeze, through the mixin on Climate.Sampler.sample. */
class CaveBiomeShiftTest {
    @TempDir
    Path dir;

    private static float sampledDepth(int surfaceY, int blockY) {
        // The sampler reads quart blockY >> 2 and turns it back into a block y, so every test
        // height is a multiple of 4; for example y 40 is quart 10.
        return Climate.unquantizeCoord(new Climate.Sampler(surfaceY).sample(0, blockY >> 2, 0).depth());
    }

    private static float unshifted(int surfaceY, int blockY) {
        return Climate.unquantizeCoord(Climate.quantizeCoord((surfaceY - blockY) / 128.0F));
    }

    @Test
    void undergroundDepthIsRaisedBelowY56AndCapped() {
        new BackToLevelZero(new IEventBus() {
        }, new ModContainer(dir));

        assertTrue(sampledDepth(64, 40) > unshifted(64, 40) + 0.3F);
        // The plain depth here is 180 / 128 ≈ 1.406, and 1.45 is the expected capped value.
        assertEquals(1.45F, sampledDepth(200, 20), 1e-3F);
        // Surface 300 at y 20 gives 280 / 128 = 2.1875, already past 1.45, and it is expected
        // unchanged.
        assertEquals(unshifted(300, 20), sampledDepth(300, 20));
        assertEquals(unshifted(120, 56), sampledDepth(120, 56));
        assertEquals(unshifted(44, 40), sampledDepth(44, 40));
    }

    @Test
    void shiftIsOffWhenTurnedOff() throws Exception {
        Files.writeString(dir.resolve("backtolevelzero-common.toml"), "[worldgen]\nshiftCaveBiomes = false\n");
        new BackToLevelZero(new IEventBus() {
        }, new ModContainer(dir));

        assertEquals(unshifted(64, 40), sampledDepth(64, 40));
    }
}

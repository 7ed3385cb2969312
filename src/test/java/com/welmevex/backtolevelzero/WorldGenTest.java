/*
 * Builds levels through the stub host, fills 3x3 chunks with Main.terrain, and decorates them with
 * a generator whose feature turns y 0 of each chunk to cave air. It then counts blocks in fixed
 * boxes to check the floor, lava, drained water and Ancient City plugs. Before each test the mod
 * is built with default settings. A Nether level and a level from y -64 with height 384 are
 * expected to keep exactly what the terrain put there.
 */
package com.welmevex.backtolevelzero;

import static net.minecraft.server.Main.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.server.Main;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Level-zero floor and dry Ancient Cities on the example's terrain, through the host's decoration step. */
class WorldGenTest {
    @BeforeEach
    void defaultSettings(@TempDir Path dir) {
        new BackToLevelZero(new IEventBus() {
        }, new ModContainer(dir));
    }

    /** The Overworld from the mod's dimension type, decorated by a host feature that digs into y=0. */
    private static WorldGenLevel generate(WorldGenLevel level) {
        // Chunk x * 16 to x * 16 + 15 covers one chunk's 16 columns, so chunk -1 spans x -16 to
        // -1.
        Main.decorate(level, Main.terrain(level), new ChunkGenerator((l, chunk) -> Main.fill(l,
                chunk.getPos().x() * 16, 0, chunk.getPos().z() * 16,
                chunk.getPos().x() * 16 + 15, 0, chunk.getPos().z() * 16 + 15, Blocks.CAVE_AIR)));
        return level;
    }

    @Test
    void floorIsRebuilt() {
        WorldGenLevel level = generate(Main.overworld(Level.OVERWORLD, 42L));

        // 48 * 48 is every column of the nine chunks, x and z from -16 to 31, so bedrock replaces
        // the cave air the feature put at y 0.
        assertEquals(48 * 48, count(level, -16, 0, -16, 31, 0, 31, Blocks.BEDROCK));
        // y 1 to 26 keeps no stone, y 30 mixes deepslate and stone, and y 36 lies above the
        // default deepslateTop of 35 and has no deepslate.
        assertEquals(0, count(level, -16, 1, -16, 31, 26, 31, Blocks.STONE));
        assertTrue(count(level, -16, 30, -16, 31, 30, 31, Blocks.DEEPSLATE) > 0);
        assertTrue(count(level, -16, 30, -16, 31, 30, 31, Blocks.STONE) > 0);
        assertEquals(0, count(level, -16, 36, -16, 31, 36, 31, Blocks.DEEPSLATE));
        // The whole low cave, 6 * 6 * 4 cells at y 3 to 6, fills with lava under the default
        // lavaLevel of 10. The same cave in the Lush Caves column stays dry, and so does the
        // higher cave at y 14 to 18.
        assertEquals(6 * 6 * 4, count(level, 1, 3, 1, 6, 6, 6, Blocks.LAVA));
        assertEquals(0, count(level, 12, 3, 1, 14, 6, 2, Blocks.LAVA));
        assertEquals(0, count(level, 1, 14, 9, 6, 18, 14, Blocks.LAVA));
        // The Sulfur Caves water and the water hanging at y 19 over the higher cave are expected
        // gone.
        assertEquals(0, count(level, 20, 20, 4, 27, 27, 11, Blocks.WATER));
        assertEquals(0, count(level, 2, 19, 10, 3, 19, 11, Blocks.WATER));
        // The two water columns next to the cave, x 7 and 8, become deepslate, matching the
        // default wall thickness of 2. The third column, x 9, keeps its water.
        assertEquals(2 * 5 * 6, count(level, 7, 14, 9, 8, 18, 14, Blocks.DEEPSLATE));
        assertEquals(5 * 6, count(level, 9, 14, 9, 9, 18, 14, Blocks.WATER));
    }

    @Test
    void ancientCityFromTheNeighbouringChunkIsKeptDry() {
        WorldGenLevel level = generate(Main.overworld(Level.OVERWORLD, 42L));

        // The city starts in chunk (-1, 0), but its box reaches x 3. Water at x 0 to 4 is gone, x
        // 5 becomes a 4 * 5 wall of cobbled deepslate, and x 6 keeps its water.
        assertEquals(0, count(level, 0, 32, 4, 4, 35, 8, Blocks.WATER));
        assertEquals(4 * 5, count(level, 5, 32, 4, 5, 35, 8, Blocks.COBBLED_DEEPSLATE));
        assertEquals(4 * 5, count(level, 6, 32, 4, 6, 35, 8, Blocks.WATER));
    }

    @Test
    void otherLevelsAreLeftAlone() {
        for (WorldGenLevel level : new WorldGenLevel[] {
                Main.overworld(Level.NETHER, 42L), new WorldGenLevel(Level.OVERWORLD, -64, 384, 42L) }) {
            generate(level);

            // The expected counts are all the terrain's own: no bedrock, deepslate or lava, 8 * 8
            // * 8 Sulfur Caves water, the 4 hanging cells and all 7 * 4 * 5 water cells by the
            // city.
            assertEquals(0, count(level, -16, level.getMinY(), -16, 31, 40, 31, Blocks.BEDROCK));
            assertEquals(0, count(level, -16, 1, -16, 31, 40, 31, Blocks.DEEPSLATE));
            assertEquals(0, count(level, 1, 3, 1, 6, 6, 6, Blocks.LAVA));
            assertEquals(8 * 8 * 8, count(level, 20, 20, 4, 27, 27, 11, Blocks.WATER));
            assertEquals(2 * 2, count(level, 2, 19, 10, 3, 19, 11, Blocks.WATER));
            assertEquals(7 * 4 * 5, count(level, 0, 32, 4, 6, 35, 8, Blocks.WATER));
        }
    }
}

package com.welmevex.backtolevelzero;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Rebuilds the bottom of the Overworld chunk by chunk: a bedrock layer at y=0,
 * deepslate replacing stone at or below {@code deepslateSolidBelow} and fading
 * out up to {@code deepslateTop}, and lava in open cave space at or below
 * {@code lavaLevel}. It also drains the underground water out of Sulfur Caves,
 * removes fluid hanging over open air and walls off fluid edges that open into
 * caves.
 */
public final class LevelZeroFloor {
    private static final ResourceKey<Biome> SULFUR_CAVES =
            ResourceKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("minecraft", "sulfur_caves"));
    private static final ResourceKey<Biome> LUSH_CAVES =
            ResourceKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("minecraft", "lush_caves"));

    private LevelZeroFloor() {
    }

    /** Applies only to the Overworld with its bottom at y=0. */
    public static boolean applies(WorldGenLevel level) {
        return level.getMinY() == 0 && level.getLevel().dimension() == Level.OVERWORLD;
    }

    /** Builds the floor for one chunk. */
    public static void place(WorldGenLevel level, ChunkAccess chunk) {
        if (!applies(level)) {
            return;
        }
        long seed = level.getSeed();

        BlockState bedrock = Blocks.BEDROCK.defaultBlockState();
        BlockState deepslate = Blocks.DEEPSLATE.defaultBlockState();
        BlockState lava = Blocks.LAVA.defaultBlockState();
        int lavaLevel = LevelZeroConfig.lavaLevel();
        int solidBelow = LevelZeroConfig.deepslateSolidBelow();
        int top = LevelZeroConfig.deepslateTop();
        // Number of Y levels in the fade band. For example, 26 and 35 give 10, and the value is at
        // least 1.
        int fadeSpan = Math.max(1, top - solidBelow + 1);

        ChunkPos cp = chunk.getPos();

        // Draining runs before lava filling and fluid settling, so those later steps see the
        // drained caves.
        if (LevelZeroConfig.drainSulfurCaves()) {
            drainSulfurCaves(level, cp);
        }

        int minX = cp.x() << 4;
        int minZ = cp.z() << 4;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // Whether lava fills open space is decided once per 4x4 column quad.
        boolean[][] noLava = new boolean[4][4];
        for (int qx = 0; qx < 4; qx++) {
            for (int qz = 0; qz < 4; qz++) {
                noLava[qx][qz] = isLavaFreeColumn(level, minX + qx * 4, minZ + qz * 4, lavaLevel);
            }
        }

        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int x = minX + dx;
                int z = minZ + dz;

                pos.set(x, 0, z);
                if (!level.getBlockState(pos).is(Blocks.BEDROCK)) {
                    level.setBlock(pos, bedrock, Block.UPDATE_CLIENTS);
                }

                if (!noLava[dx >> 2][dz >> 2]) {
                    // Goes bottom-up, so lava placed at y supports the open space at y + 1 on the
                    // next step. Cave air resting on air or fluid other than lava is left empty.
                    for (int y = 1; y <= lavaLevel; y++) {
                        pos.set(x, y, z);
                        BlockState here = level.getBlockState(pos);
                        if (here.is(Blocks.AIR) || here.is(Blocks.CAVE_AIR)) {
                            // pos is moved to y - 1 to read the block below, and setY(y) below
                            // moves it back before placing.
                            pos.setY(y - 1);
                            BlockState below = level.getBlockState(pos);
                            boolean supported = below.is(Blocks.LAVA)
                                    || (!below.isAir() && below.getFluidState().isEmpty());
                            if (supported) {
                                level.setBlock(pos.setY(y), lava, Block.UPDATE_CLIENTS);
                            }
                        }
                    }
                }

                for (int y = 1; y <= top; y++) {
                    pos.set(x, y, z);
                    if (level.getBlockState(pos).is(Blocks.STONE)) {
                        if (y <= solidBelow) {
                            level.setBlock(pos, deepslate, Block.UPDATE_CLIENTS);
                        } else {
                            // Chance falls with height and never reaches 0 or 1 in the band. With
                            // 26 and 35, y = 27 gives 9/11 ≈ 0.82 and y = 35 gives 1/11 ≈ 0.09.
                            double chance = (top + 1 - y) / (double) (fadeSpan + 1);
                            // Keyed on seed and position, so the same block makes the same choice
                            // whichever chunk touches it.
                            if (random01(seed, x, y, z) < chance) {
                                level.setBlock(pos, deepslate, Block.UPDATE_CLIENTS);
                            }
                        }
                    }
                }
            }
        }

        // Settling runs after lava is placed and before sealing. Sealing therefore sees only fluid
        // that is still supported.
        settleFluids(level, cp);
        sealFluidEdges(level, cp, lavaLevel, solidBelow);
    }

    /** Directions in which a fluid cell is checked for an opening into a cave. */
    private static final Direction[] SEAL_DIRS = {
            Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST
    };

    /**
     * Turns water and lava that opens into a cave into stone (deepslate at or
     * below {@code solidBelow}), then thickens that wall by further passes up
     * to the configured thickness.
     */
    private static void sealFluidEdges(WorldGenLevel level, ChunkPos cp, int lavaLevel, int solidBelow) {
        BlockState stone = Blocks.STONE.defaultBlockState();
        BlockState deepslate = Blocks.DEEPSLATE.defaultBlockState();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        BlockPos.MutableBlockPos nb = new BlockPos.MutableBlockPos();
        int baseX = cp.x() << 4;
        int baseZ = cp.z() << 4;
        int thickness = LevelZeroConfig.fluidWallThickness();

        // Pass 1: fluid in and just around this chunk that borders an opening.
        Set<BlockPos> sealed = new HashSet<>();
        // Scans 2 blocks past each chunk edge so walls also form where neighbouring fluid faces
        // this chunk.
        for (int x = baseX - 2; x <= baseX + 17; x++) {
            for (int z = baseZ - 2; z <= baseZ + 17; z++) {
                // Stays 2 blocks under the ocean-floor heightmap and never above y = 120, so
                // surface water is not walled.
                int topY = Math.min(level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z) - 2, 120);
                for (int y = 1; y <= topY; y++) {
                    pos.set(x, y, z);
                    if (!isLiquid(level.getBlockState(pos))) {
                        continue;
                    }
                    for (Direction d : SEAL_DIRS) {
                        nb.setWithOffset(pos, d);
                        // Neighbours at y = 0 are skipped; that layer is bedrock.
                        if (nb.getY() < 1) {
                            continue;
                        }
                        if (opensIntoCave(level, nb, baseX, baseZ, lavaLevel)) {
                            // pos is mutable and reused, so a copy is stored.
                            sealed.add(pos.immutable());
                            break;
                        }
                    }
                }
            }
        }
        // Cells are collected first and written afterwards. A wall placed in this pass therefore
        // cannot change which other cells this pass finds.
        for (BlockPos p : sealed) {
            level.setBlock(p, p.getY() <= solidBelow ? deepslate : stone, Block.UPDATE_CLIENTS);
        }

        // Further passes: fluid next to the last layer of wall becomes wall too,
        // staying within reach of this chunk and below the surface.
        Set<BlockPos> last = sealed;
        // Each pass grows the wall by one block from the previous layer. A thickness of 1 runs no
        // extra pass, and the loop stops early once a pass adds nothing.
        for (int pass = 2; pass <= thickness && !last.isEmpty(); pass++) {
            Set<BlockPos> next = new HashSet<>();
            for (BlockPos p : last) {
                for (Direction d : Direction.values()) {
                    BlockPos n = p.relative(d);
                    if (n.getY() < 1) {
                        continue;
                    }
                    // Keeps growth within 10 blocks of the chunk centre, about 2–3 blocks beyond
                    // the chunk edge.
                    if (Math.abs(n.getX() - (baseX + 8)) > 10 || Math.abs(n.getZ() - (baseZ + 8)) > 10) {
                        continue;
                    }
                    // Growth stops 1 block below the ocean-floor heightmap.
                    if (n.getY() >= level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, n.getX(), n.getZ()) - 1) {
                        continue;
                    }
                    if (isLiquid(level.getBlockState(n))) {
                        next.add(n);
                    }
                }
            }
            for (BlockPos p : next) {
                level.setBlock(p, p.getY() <= solidBelow ? deepslate : stone, Block.UPDATE_CLIENTS);
            }
            last = next;
        }
    }

    private static boolean isLiquid(BlockState s) {
        return s.is(Blocks.WATER) || s.is(Blocks.LAVA);
    }

    private static boolean opensIntoCave(WorldGenLevel level, BlockPos p, int baseX, int baseZ, int lavaLevel) {
        BlockState s = level.getBlockState(p);
        boolean inThisChunk = p.getX() >= baseX && p.getX() < baseX + 16
                && p.getZ() >= baseZ && p.getZ() < baseZ + 16;
        if (s.is(Blocks.AIR) || s.is(Blocks.CAVE_AIR)) {
            // Air outside this chunk only counts where no lava will fill it.
            return inThisChunk || (p.getY() > lavaLevel || isLavaFreeColumn(level, p.getX(), p.getZ(), lavaLevel));
        }
        if (!inThisChunk && s.is(Blocks.WATER) && LevelZeroConfig.drainSulfurCaves()) {
            // Neighboring Sulfur Cave water deep enough to be drained.
            return level.getBiome(p).is(SULFUR_CAVES)
                    && p.getY() < level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, p.getX(), p.getZ()) - 6;
        }
        return false;
    }

    /**
     * True when a Sulfur Caves or Lush Caves biome is found at the centre of
     * this column's 4x4 quad, anywhere from y=2 up to 12 blocks above the lava
     * level. Such columns get no lava.
     */
    private static boolean isLavaFreeColumn(WorldGenLevel level, int x, int z, int lavaLevel) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Rounds down to the quad start and adds 2 to reach its centre. x = 13 gives 14, and x =
        // -3 gives -2, because the bitmask also rounds negatives down.
        int cx = (x & ~3) + 2;
        int cz = (z & ~3) + 2;
        // Samples every 4 blocks, matching the 4-block biome grid. With lavaLevel 0 this still
        // checks y = 2, 6 and 10.
        for (int y = 2; y <= lavaLevel + 12; y += 4) {
            Holder<Biome> biome = level.getBiome(pos.set(cx, y, cz));
            if (biome.is(SULFUR_CAVES) || biome.is(LUSH_CAVES)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces water and lava that sits directly above open air with cave air,
     * so no fluid is left hanging over a cave.
     */
    private static void settleFluids(WorldGenLevel level, ChunkPos cp) {
        BlockState air = Blocks.CAVE_AIR.defaultBlockState();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int baseX = cp.x() << 4;
        int baseZ = cp.z() << 4;
        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int x = baseX + dx;
                int z = baseZ + dz;
                int topY = Math.min(level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z) - 2, 120);
                // Starts at 2 so y - 1 is at least 1. The scan goes bottom-up, so after a fluid
                // block is cleared, the fluid above it sees cave air and is cleared too. A whole
                // hanging column is removed.
                for (int y = 2; y <= topY; y++) {
                    BlockState here = level.getBlockState(pos.set(x, y, z));
                    if (!here.is(Blocks.WATER) && !here.is(Blocks.LAVA)) {
                        continue;
                    }
                    BlockState below = level.getBlockState(pos.set(x, y - 1, z));
                    if (below.is(Blocks.AIR) || below.is(Blocks.CAVE_AIR)) {
                        level.setBlock(pos.setY(y), air, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
    }

    /**
     * Replaces water with cave air in every 4x4x4 cell whose centre lies in
     * the Sulfur Caves biome, from y=4 up to 6 blocks below the lowest
     * surface of the cell's columns (and no higher than y=120).
     */
    private static void drainSulfurCaves(WorldGenLevel level, ChunkPos cp) {
        BlockState air = Blocks.CAVE_AIR.defaultBlockState();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int baseX = cp.x() << 4;
        int baseZ = cp.z() << 4;
        for (int cx = 0; cx < 16; cx += 4) {
            for (int cz = 0; cz < 16; cz += 4) {
                // The lowest heightmap of the 16 columns, so the 6-block margin holds for every
                // column in the cell.
                int lowestSurface = Integer.MAX_VALUE;
                for (int dx = 0; dx < 4; dx++) {
                    for (int dz = 0; dz < 4; dz++) {
                        lowestSurface = Math.min(lowestSurface,
                                level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG,
                                        baseX + cx + dx, baseZ + cz + dz));
                    }
                }
                // Water within 6 blocks of the surface is left alone.
                int topY = Math.min(lowestSurface - 6, 120);
                for (int cy = 4; cy <= topY; cy += 4) {
                    // The biome is sampled at the cell centre, offset 2 on each axis.
                    Holder<Biome> biome = level.getBiome(pos.set(baseX + cx + 2, cy + 2, baseZ + cz + 2));
                    if (!biome.is(SULFUR_CAVES)) {
                        continue;
                    }
                    for (int dx = 0; dx < 4; dx++) {
                        for (int dz = 0; dz < 4; dz++) {
                            // The dy bound keeps the top cell from reaching above topY.
                            for (int dy = 0; dy < 4 && cy + dy <= topY; dy++) {
                                pos.set(baseX + cx + dx, cy + dy, baseZ + cz + dz);
                                if (level.getBlockState(pos).is(Blocks.WATER)) {
                                    level.setBlock(pos, air, Block.UPDATE_CLIENTS);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** Makes sure every column of the chunk has bedrock at y=0. */
    public static void seal(WorldGenLevel level, ChunkAccess chunk) {
        if (!applies(level)) {
            return;
        }
        BlockState bedrock = Blocks.BEDROCK.defaultBlockState();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        ChunkPos cp = chunk.getPos();
        for (int x = cp.x() << 4; x <= (cp.x() << 4) + 15; x++) {
            for (int z = cp.z() << 4; z <= (cp.z() << 4) + 15; z++) {
                pos.set(x, 0, z);
                if (!level.getBlockState(pos).is(Blocks.BEDROCK)) {
                    level.setBlock(pos, bedrock, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    /**
     * A deterministic 0..1 value that depends only on the seed and block
     * position (a SplitMix64-style mix), so it is identical no matter which
     * chunk generation order encounters the position.
     */
    private static double random01(long seed, int x, int y, int z) {
        // Each coordinate is spread by its own odd multiplier before the final mix.
        long h = seed ^ 0x5DEECE66DL;
        h ^= x * 0x9E3779B97F4A7C15L;
        h ^= y * 0xC2B2AE3D27D4EB4FL;
        h ^= z * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        h = h ^ (h >>> 31);
        // The top 53 bits times 2^-53 give a value in [0, 1) that never equals 1.
        return (h >>> 11) * 0x1.0p-53;
    }
}

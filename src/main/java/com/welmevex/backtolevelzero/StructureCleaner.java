package com.welmevex.backtolevelzero;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Keeps liquid out of structures such as Ancient Cities. Within the part of
 * the current chunk around a structure (and up to {@code cleanAboveBlocks}
 * above it):
 * <ol>
 * <li>Liquid inside the structure's bounding box, grown by one block, is
 * replaced with cave air.</li>
 * <li>Liquid outside it that touches open space below the surface is
 * replaced with cobbled deepslate.</li>
 * </ol>
 */
public final class StructureCleaner {
    /** How far around the structure's bounding box liquid is checked. */
    private static final int SIDE_MARGIN = 8;

    private static final Direction[] SPILL_DIRS = {
            Direction.DOWN, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST
    };

    private StructureCleaner() {
    }

    /** Removes liquid from around {@code start} inside the current chunk's reach. */
    public static void clean(StructureStart start, WorldGenLevel level, BoundingBox chunkBox) {
        if (start == null || !start.isValid()) {
            return;
        }
        BoundingBox city = start.getBoundingBox();
        // Clipped to chunkBox, so all reads and writes stay inside the chunk being generated.
        int minX = Math.max(chunkBox.minX(), city.minX() - SIDE_MARGIN);
        int maxX = Math.min(chunkBox.maxX(), city.maxX() + SIDE_MARGIN);
        int minZ = Math.max(chunkBox.minZ(), city.minZ() - SIDE_MARGIN);
        int maxZ = Math.min(chunkBox.maxZ(), city.maxZ() + SIDE_MARGIN);
        // The bottom layer of the world is never scanned.
        int minY = Math.max(level.getMinY() + 1, city.minY() - SIDE_MARGIN);
        // cleanAbove extends the scan upward from the structure's top, capped at the world's top.
        int maxY = Math.min(level.getMaxY(), city.maxY() + LevelZeroConfig.cleanAbove());
        if (minX > maxX || minZ > maxZ || minY > maxY) {
            // The checked area does not reach into this chunk.
            return;
        }

        // The structure box grown by one block; liquid in it is turned to air rather than plugged.
        BoundingBox core = new BoundingBox(
                city.minX() - 1, city.minY() - 1, city.minZ() - 1,
                city.maxX() + 1, city.maxY() + 1, city.maxZ() + 1);
        BlockState air = Blocks.CAVE_AIR.defaultBlockState();
        BlockState plug = Blocks.COBBLED_DEEPSLATE.defaultBlockState();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // Rule 1: drain the structure's own box; queue outside liquid
        // for rule 2.
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = minY; y <= maxY; y++) {
                    pos.set(x, y, z);
                    if (!isFluid(level.getBlockState(pos))) {
                        continue;
                    }
                    if (core.isInside(pos)) {
                        level.setBlock(pos, air, Block.UPDATE_CLIENTS);
                    } else {
                        // Copied because pos is reused.
                        queue.add(pos.immutable());
                    }
                }
            }
        }

        // Rule 2: plug outside liquid wherever it touches open space below
        // the surface.
        BlockPos.MutableBlockPos nb = new BlockPos.MutableBlockPos();
        for (BlockPos p : queue) {
            // The block is re-read rather than trusted from the scan.
            if (!isFluid(level.getBlockState(p))) {
                continue;
            }
            for (Direction d : SPILL_DIRS) {
                nb.setWithOffset(p, d);
                // Neighbours at the world's bottom layer are ignored.
                if (nb.getY() > level.getMinY() && isOpenUnderground(level, nb)) {
                    level.setBlock(p, plug, Block.UPDATE_CLIENTS);
                    break;
                }
            }
        }
    }

    private static boolean isFluid(BlockState s) {
        // Only liquid blocks count; blocks merely holding a fluid state are not matched.
        return s.getBlock() instanceof LiquidBlock;
    }

    /** Non-solid, fluid-free space more than one block below the surface. */
    private static boolean isOpenUnderground(WorldGenLevel level, BlockPos p) {
        BlockState s = level.getBlockState(p);
        if (!s.getFluidState().isEmpty() || s.isSolid()) {
            return false;
        }
        int surface = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, p.getX(), p.getZ());
        // For example, with a surface height of 64, only y ≤ 62 counts as open underground.
        return p.getY() < surface - 1;
    }
}

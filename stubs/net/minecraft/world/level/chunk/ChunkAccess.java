package net.minecraft.world.level.chunk;

import java.util.Arrays;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for the game's ChunkAccess: one chunk's blocks, and its biomes per 4x4x4 cell, as they
 * were put in it. Blocks start as air and biomes as plains. Positions are world positions.
 */
public class ChunkAccess {
    private final ChunkPos pos;
    private final int minY;
    private final BlockState[] blocks;
    private final ResourceKey<Biome>[] biomes;

    @SuppressWarnings("unchecked")
    public ChunkAccess(ChunkPos pos, int minY, int height) {
        this.pos = pos;
        this.minY = minY;
        this.blocks = new BlockState[16 * 16 * height];
        this.biomes = new ResourceKey[4 * 4 * (height >> 2)];
        Arrays.fill(blocks, Blocks.AIR.defaultBlockState());
        Arrays.fill(biomes, Biomes.PLAINS);
    }

    public ChunkPos getPos() {
        return pos;
    }

    public BlockState getBlockState(int x, int y, int z) {
        return blocks[blockIndex(x, y, z)];
    }

    public void setBlockState(int x, int y, int z, BlockState state) {
        blocks[blockIndex(x, y, z)] = state;
    }

    /**
     * Biomes are kept as keys and looked up by block position, with one entry for each 4x4x4 cell,
     * whereas the game's chunks hold biome holders indexed by quarter coordinates.
     */
    public ResourceKey<Biome> getBiome(int x, int y, int z) {
        return biomes[biomeIndex(x, y, z)];
    }

    public void setBiome(int x, int y, int z, ResourceKey<Biome> biome) {
        biomes[biomeIndex(x, y, z)] = biome;
    }

    private int blockIndex(int x, int y, int z) {
        return ((y - minY) * 16 + (z & 15)) * 16 + (x & 15);
    }

    private int biomeIndex(int x, int y, int z) {
        return (((y - minY) >> 2) * 4 + ((z & 15) >> 2)) * 4 + ((x & 15) >> 2);
    }
}

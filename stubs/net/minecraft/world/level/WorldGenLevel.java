package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Stand-in for the game's WorldGenLevel: the part of a level that world generation works on. It
 * keeps the blocks and biomes put in its chunks; a position in no chunk, or outside the build
 * height, reads as air. Its registries hold the built-in Ancient City.
 */
public class WorldGenLevel {
    private final Level level;
    private final int minY;
    private final int height;
    private final long seed;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();

    public WorldGenLevel(ResourceKey<Level> dimension, int minY, int height, long seed) {
        this.level = new Level(dimension);
        this.minY = minY;
        this.height = height;
        this.seed = seed;
        Registry<Structure> structures = new Registry<>();
        structures.put(BuiltinStructures.ANCIENT_CITY, new Structure());
        registryAccess.put(Registries.STRUCTURE, structures);
    }

    public Level getLevel() {
        return level;
    }

    public long getSeed() {
        return seed;
    }

    public int getMinY() {
        return minY;
    }

    /** The highest y that holds a block. */
    public int getMaxY() {
        return minY + height - 1;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    /** The chunk at these chunk coordinates, made empty when it is not there yet. */
    public ChunkAccess getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(new ChunkPos(chunkX, chunkZ), pos -> new ChunkAccess(pos, minY, height));
    }

    /** The chunk that holds {@code pos}, or null when there is none or {@code pos} is outside the build height. */
    private ChunkAccess chunkAt(BlockPos pos) {
        return isOutsideHeight(pos) ? null : chunks.get(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4));
    }

    private boolean isOutsideHeight(BlockPos pos) {
        return pos.getY() < minY || pos.getY() > getMaxY();
    }

    public BlockState getBlockState(BlockPos pos) {
        ChunkAccess chunk = chunkAt(pos);
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos.getX(), pos.getY(), pos.getZ());
    }

    /**
     * flags is ignored here, while the game uses it to choose which updates a change sends.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideHeight(pos)) {
            return false;
        }
        getChunk(pos.getX() >> 4, pos.getZ() >> 4).setBlockState(pos.getX(), pos.getY(), pos.getZ(), state);
        return true;
    }

    /** One above the highest block in the column that the heightmap counts, or the bottom when none. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = getMaxY(); y >= minY; y--) {
            if (type.counts(getBlockState(pos.set(x, y, z)))) {
                return y + 1;
            }
        }
        return minY;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        ChunkAccess chunk = chunkAt(pos);
        return new Holder<>(chunk == null ? Biomes.PLAINS : chunk.getBiome(pos.getX(), pos.getY(), pos.getZ()));
    }
}

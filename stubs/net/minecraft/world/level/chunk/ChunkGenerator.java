package net.minecraft.world.level.chunk;

import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;

/**
 * Stand-in for the game's ChunkGenerator. {@link #applyBiomeDecoration} is the host's decoration
 * step: it places the features it was given, in order, and the mod's mixin adds its work at the
 * step's start and end.
 */
public class ChunkGenerator {
    /** A feature that decoration places in a chunk. */
    public interface Feature {
        void place(WorldGenLevel level, ChunkAccess chunk);
    }

    private final Feature[] features;

    public ChunkGenerator(Feature... features) {
        this.features = features;
    }

    /**
     * Ignores structureManager; the game also places structures here.
     */
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        for (Feature feature : features) {
            feature.place(level, chunk);
        }
    }
}

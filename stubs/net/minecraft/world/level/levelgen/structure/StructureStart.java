package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

/** Stand-in for the game's StructureStart: a placed structure, the chunk it starts in and its box. */
public record StructureStart(Structure structure, ChunkPos chunkPos, BoundingBox box) {
    /** A start is valid when it placed pieces, which here is when it has a box. */
    public boolean isValid() {
        return box != null;
    }

    public BoundingBox getBoundingBox() {
        return box;
    }
}

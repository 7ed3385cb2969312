package net.minecraft.world.level;

/** Stand-in for the game's ChunkPos: chunk coordinates, each chunk 16 blocks wide. */
public record ChunkPos(int x, int z) {
}

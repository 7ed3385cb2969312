package net.minecraft.world.level.biome;

/** Stand-in for the game's Biome. Biomes are told apart by their keys in {@link Biomes}. */
public final class Biome {
    private Biome() {
    }
}

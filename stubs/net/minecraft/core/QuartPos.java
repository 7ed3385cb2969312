package net.minecraft.core;

/** Stand-in for the game's QuartPos: quart (4-block biome cell) coordinates. */
public final class QuartPos {
    private QuartPos() {
    }

    public static int toBlock(int quart) {
        return quart << 2;
    }
}

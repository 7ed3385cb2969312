package net.minecraft.world.level.block;

/** Stand-in for the game's Blocks: the blocks that the mod and the host's terrain use. */
public final class Blocks {
    /**
     * Only these nine blocks exist here; the game's Blocks defines every vanilla block.
     */
    public static final Block AIR = new Block("air", true, false);
    public static final Block CAVE_AIR = new Block("cave_air", true, false);
    public static final Block STONE = new Block("stone", false, true);
    public static final Block DEEPSLATE = new Block("deepslate", false, true);
    public static final Block COBBLED_DEEPSLATE = new Block("cobbled_deepslate", false, true);
    public static final Block BEDROCK = new Block("bedrock", false, true);
    public static final Block GRASS_BLOCK = new Block("grass_block", false, true);
    public static final LiquidBlock WATER = new LiquidBlock("water");
    public static final LiquidBlock LAVA = new LiquidBlock("lava");

    private Blocks() {
    }
}

package net.minecraft.world.level.block;

/** Stand-in for the game's LiquidBlock: water and lava, which hold fluid and do not block motion. */
public class LiquidBlock extends Block {
    LiquidBlock(String name) {
        super(name, false, false);
    }
}

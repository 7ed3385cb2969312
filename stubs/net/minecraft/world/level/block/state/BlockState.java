package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FluidState;

/** Stand-in for the game's BlockState: the one state of its block. */
public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block.isAir();
    }

    /** True for blocks that block motion; fluids and air do not. */
    public boolean isSolid() {
        return block.isSolid();
    }

    /**
     * Always a source, unlike the game's flowing states.
     */
    public FluidState getFluidState() {
        return block instanceof LiquidBlock ? FluidState.SOURCE : FluidState.EMPTY;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}

package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the game's Block: a named block with one state. */
public class Block {
    /** The flag that sends a block change to clients. */
    public static final int UPDATE_CLIENTS = 2;

    private final String name;
    private final boolean air;
    private final boolean solid;
    private final BlockState defaultState = new BlockState(this);

    Block(String name, boolean air, boolean solid) {
        this.name = name;
        this.air = air;
        this.solid = solid;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isAir() {
        return air;
    }

    public boolean isSolid() {
        return solid;
    }

    @Override
    public String toString() {
        return name;
    }
}

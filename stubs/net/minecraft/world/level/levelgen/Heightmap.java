package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the game's Heightmap: which blocks each world-generation heightmap counts. */
public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        /** Any block that is not air. */
        WORLD_SURFACE_WG(state -> !state.isAir()),
        /** Only blocks that block motion, so fluid does not count. */
        OCEAN_FLOOR_WG(BlockState::isSolid);

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) {
            this.counts = counts;
        }

        public boolean counts(BlockState state) {
            return this.counts.test(state);
        }
    }
}

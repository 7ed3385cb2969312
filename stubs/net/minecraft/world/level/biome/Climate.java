package net.minecraft.world.level.biome;

import net.minecraft.core.QuartPos;

/** Stand-in for the game's Climate: the six noise parameters that choose a biome. */
public final class Climate {
    private static final float QUANTIZATION_FACTOR = 10000.0F;

    private Climate() {
    }

    public static long quantizeCoord(float coord) {
        return (long) (coord * QUANTIZATION_FACTOR);
    }

    public static float unquantizeCoord(long coord) {
        return coord / QUANTIZATION_FACTOR;
    }

    public record TargetPoint(long temperature, long humidity, long continentalness, long erosion, long depth,
            long weirdness) {
    }

    /**
     * Samples the climate at a quart position. Depth is 0 at the surface height it is given and grows
     * by 1 every 128 blocks below it; temperature follows x and humidity follows z.
     */
    public record Sampler(int surfaceY) {
        public TargetPoint sample(int quartX, int quartY, int quartZ) {
            // Depth is a straight line in y here, unlike the game, which reads it from a density
            // function.
            float depth = (surfaceY - QuartPos.toBlock(quartY)) / 128.0F;
            return new TargetPoint(quantizeCoord(quartX / 256.0F), quantizeCoord(quartZ / 256.0F), 0L, 0L,
                    quantizeCoord(depth), 0L);
        }
    }
}

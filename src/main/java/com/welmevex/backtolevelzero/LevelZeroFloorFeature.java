/*
 * Lays down the floor for one chunk: each column gets bedrock at y=0, then stone above it becomes
 * deepslate. Stone at or below the solid plane is always converted, and stone above it up to the
 * top is converted with a chance that falls linearly with height. Each of those choices comes from
 * a hash of the world seed and the block position, so the same chunk always gets the same pattern.
 */
package com.welmevex.backtolevelzero;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Builds the natural floor of a level whose minimum build height is 0: a bedrock sheet at y=0
 * and stone turned into deepslate up to {@link LevelZeroConfig#deepslateSolidBelow} (fully solid),
 * then fading out up to {@link LevelZeroConfig#deepslateTop}.
 */
public class LevelZeroFloorFeature extends Feature<NoneFeatureConfiguration> {

    public LevelZeroFloorFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        // Any level whose value here is not 0 is left untouched and the call reports false.
        if (level.m_141937_() != 0) {
            return false;
        }
        ChunkPos chunkPos = new ChunkPos(context.m_159777_());
        ChunkAccess chunk = level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);

        final BlockState bedrock = Blocks.f_50752_.m_49966_();
        final BlockState deepslate = Blocks.f_152550_.m_49966_();
        final int planeY = LevelZeroConfig.deepslateSolidBelow;
        final int maxY = LevelZeroConfig.deepslateTop;
        final int fadeHeight = Math.max(1, maxY - planeY + 1);
        final long seed = level.m_7328_();

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int minX = chunkPos.m_45604_();
        int minZ = chunkPos.m_45605_();
        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int x = minX + dx;
                int z = minZ + dz;

                pos.m_122178_(x, 0, z);
                if (!chunk.m_8055_(pos).m_60713_(Blocks.f_50752_)) {
                    chunk.m_6978_(pos, bedrock, false);
                }

                // The loop starts at y=1 so the bedrock row is never rewritten, and only stone is
                // replaced.
                for (int y = 1; y <= maxY; y++) {
                    pos.m_122178_(x, y, z);
                    if (!chunk.m_8055_(pos).m_60713_(Blocks.f_50069_)) {
                        continue; // leave air, water, caves and already-placed blocks alone
                    }
                    // Above the plane the chance is (maxY+1-y)/(fadeHeight+1). With plane 8 and
                    // top 16, fadeHeight is 9, so y=9 converts with chance 0.8 and y=16 with
                    // chance 0.1.
                    if (y <= planeY) {
                        chunk.m_6978_(pos, deepslate, false);
                    } else if (random01(seed, x, y, z) < (maxY + 1 - y) / (double) (fadeHeight + 1)) {
                        chunk.m_6978_(pos, deepslate, false);
                    }
                }
            }
        }
        return true;
    }

    /** Deterministic 0..1 hash, stable across runs for a given seed and position. */
    private static double random01(long seed, int x, int y, int z) {
        long h = seed ^ 0x5DEECE66DL;
        h ^= x * 0x9E3779B97F4A7C15L;
        h ^= y * 0xC2B2AE3D27D4EB4FL;
        h ^= z * 0x165667B19E3779F9L;
        // Shift-xor-multiply rounds spread every input bit across the whole 64-bit word.
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        h = h ^ (h >>> 31);
        // The top 53 bits scaled by 2^-53 give a double in [0, 1).
        return (h >>> 11) * (1.0 / (1L << 53));
    }
}

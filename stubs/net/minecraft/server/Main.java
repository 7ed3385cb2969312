package net.minecraft.server;

import java.nio.file.Path;

import com.github.alexmodguy.alexscaves.server.level.structure.AcidPitStructure;
import com.github.alexmodguy.alexscaves.server.level.structure.GingerbreadTownStructure;
import com.welmevex.backtolevelzero.BackToLevelZero;
import com.welmevex.backtolevelzero.LevelZeroConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;

/**
 * Stand-in for the game's start, run with the stand-in loader as its Java agent. It does the
 * loader's part (builds the mod with its config folder {@code ./config}) and the game's part
 * (builds the Overworld from its dimension type, fills 3x3 chunks with terrain and decorates
 * them), then prints what each part of the mod changed.
 */
public final class Main {
    private static final int SURFACE = 64;

    private Main() {
    }

    /**
     * Unlike the game's entry point, which starts a server, this main only builds the mod and
     * prints counts from a small generated test world.
     */
    public static void main(String[] args) {
        new BackToLevelZero(new IEventBus() {
        }, new ModContainer(Path.of("config")));
        System.out.printf("Settings (config/backtolevelzero-common.toml): deepslateSolidBelow=%d deepslateTop=%d"
                + " lavaLevel=%d drainSulfurCaves=%b fluidWallThickness=%d cleanAboveBlocks=%d shiftCaveBiomes=%b%n",
                LevelZeroConfig.deepslateSolidBelow(), LevelZeroConfig.deepslateTop(), LevelZeroConfig.lavaLevel(),
                LevelZeroConfig.drainSulfurCaves(), LevelZeroConfig.fluidWallThickness(),
                LevelZeroConfig.cleanAbove(), LevelZeroConfig.shiftCaveBiomes());

        WorldGenLevel level = overworld(Level.OVERWORLD, 42L);
        System.out.printf("Overworld from its dimension type: y %d to %d%n", level.getMinY(), level.getMaxY());
        decorate(level, terrain(level), new ChunkGenerator());

        System.out.printf("Floor: bedrock at y=0 in %d of 2304 columns%n",
                count(level, -16, 0, -16, 31, 0, 31, Blocks.BEDROCK));
        for (int y : new int[] {1, 26, 27, 29, 31, 33, 35, 36}) {
            System.out.printf("  y=%-3d deepslate %4d, stone %4d%n", y,
                    count(level, -16, y, -16, 31, y, 31, Blocks.DEEPSLATE),
                    count(level, -16, y, -16, 31, y, 31, Blocks.STONE));
        }
        System.out.printf("Lava: %d of 144 cells in the low cave, %d of 24 in the Lush Caves column%n",
                count(level, 1, 3, 1, 6, 6, 6, Blocks.LAVA), count(level, 12, 3, 1, 14, 6, 2, Blocks.LAVA));
        System.out.printf("Sulfur Caves: %d of 512 water cells left%n",
                count(level, 20, 20, 4, 27, 27, 11, Blocks.WATER));
        System.out.printf("Hanging water: %d of 4 cells left%n", count(level, 2, 19, 10, 3, 19, 11, Blocks.WATER));
        System.out.printf("Fluid walls: %d walled cells (x 7..8), %d water cells left behind them (x 9)%n",
                count(level, 7, 14, 9, 8, 18, 14, Blocks.STONE) + count(level, 7, 14, 9, 8, 18, 14, Blocks.DEEPSLATE),
                count(level, 9, 14, 9, 9, 18, 14, Blocks.WATER));
        System.out.printf("Ancient City: %d water cells left in its box, %d plugs of cobbled deepslate beside it%n",
                count(level, 0, 32, 4, 4, 35, 8, Blocks.WATER),
                count(level, 5, 32, 4, 6, 35, 8, Blocks.COBBLED_DEEPSLATE));

        Climate.Sampler sampler = new Climate.Sampler(SURFACE);
        System.out.println("Cave biome depth under a surface at y 64 (unshifted -> sampled):");
        for (int y : new int[] {60, 52, 44, 36, 28, 12, 0}) {
            // Prints the plain depth next to the sampled one; for example y 28 gives (64 - 28) /
            // 128 = 0.281 before any shift.
            System.out.printf("  y=%-3d %.3f -> %.3f%n", y, (SURFACE - y) / 128.0F,
                    Climate.unquantizeCoord(sampler.sample(0, y >> 2, 0).depth()));
        }
        System.out.printf("Alex's Caves: acid pit centre %d (world bottom -64), %d (bottom 0); gingerbread town"
                + " search from %d, kept within %d..%d%n",
                new AcidPitStructure().getGenerateYHeight(-64), new AcidPitStructure().getGenerateYHeight(0),
                new GingerbreadTownStructure().findGenerationPoint(0),
                new GingerbreadTownStructure().findGenerationPoint(-100),
                new GingerbreadTownStructure().findGenerationPoint(100));
    }

    /**
     * Fills chunks -1..1 by -1..1 with stone up to a grass surface at y 64, with a low cave, one in a
     * Lush Caves column, a higher cave with a water pocket against it and water hanging over it, a
     * flooded Sulfur Caves patch, and an Ancient City that starts in chunk (-1, 0), with water in and
     * beside its box. Returns the level's structure starts.
     */
    public static StructureManager terrain(WorldGenLevel level) {
        fill(level, -16, level.getMinY(), -16, 31, SURFACE - 1, 31, Blocks.STONE);
        fill(level, -16, SURFACE, -16, 31, SURFACE, 31, Blocks.GRASS_BLOCK);
        fill(level, 1, 3, 1, 6, 6, 6, Blocks.CAVE_AIR);
        fill(level, 12, 3, 1, 14, 6, 2, Blocks.CAVE_AIR);
        biome(level, 12, 0, 0, 15, 31, 3, Biomes.LUSH_CAVES);
        fill(level, 1, 14, 9, 6, 18, 14, Blocks.CAVE_AIR);
        fill(level, 7, 14, 9, 9, 18, 14, Blocks.WATER);
        fill(level, 2, 19, 10, 3, 19, 11, Blocks.WATER);
        fill(level, 20, 20, 4, 27, 27, 11, Blocks.WATER);
        biome(level, 20, 20, 4, 27, 27, 11, Biomes.SULFUR_CAVES);
        StructureManager structures = new StructureManager();
        structures.addStart(new StructureStart(
                level.registryAccess().lookupOrThrow(Registries.STRUCTURE).getValue(BuiltinStructures.ANCIENT_CITY),
                new ChunkPos(-1, 0), new BoundingBox(-12, 30, 2, 3, 40, 12)));
        // This water spans x 0 to 6: x 0 to 3 lies inside the city's box and x 4 to 6 lies beside
        // it.
        fill(level, 0, 32, 4, 6, 35, 8, Blocks.WATER);
        return structures;
    }

    /** Runs the host's decoration step on each of the terrain's chunks. */
    public static void decorate(WorldGenLevel level, StructureManager structures, ChunkGenerator generator) {
        for (int cx = -1; cx <= 1; cx++) {
            for (int cz = -1; cz <= 1; cz++) {
                // Each of the nine chunks is decorated once, x-major; getChunk makes an empty
                // chunk for any that was never filled.
                generator.applyBiomeDecoration(level, level.getChunk(cx, cz), structures);
            }
        }
    }

    /** A level of the given dimension, with the bottom and height of the Overworld's dimension type. */
    public static WorldGenLevel overworld(ResourceKey<Level> dimension, long seed) {
        DimensionType type = DimensionType.load(Identifier.withDefaultNamespace("overworld"));
        return new WorldGenLevel(dimension, type.minY(), type.height(), seed);
    }

    public static void fill(WorldGenLevel level, int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    level.setBlock(pos.set(x, y, z), block.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    public static void biome(WorldGenLevel level, int x0, int y0, int z0, int x1, int y1, int z1,
            ResourceKey<Biome> biome) {
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    // x >> 4 rounds down, so x -1 falls in chunk -1, not chunk 0.
                    level.getChunk(x >> 4, z >> 4).setBiome(x, y, z, biome);
                }
            }
        }
    }

    public static int count(WorldGenLevel level, int x0, int y0, int z0, int x1, int y1, int z1, Block block) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int n = 0;
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    n += level.getBlockState(pos.set(x, y, z)).is(block) ? 1 : 0;
                }
            }
        }
        return n;
    }
}

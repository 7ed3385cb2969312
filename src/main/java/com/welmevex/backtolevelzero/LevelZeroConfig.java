/*
 * Defines seven world-generation settings in one NeoForge config spec, under a "worldgen" section,
 * and exposes each through a static getter read by the floor and structure-cleaning code. The spec
 * and its value handles are built once in the static initializer. The handles stay private, so
 * every read goes through a getter that catches RuntimeException and returns a hard-coded literal
 * matching the spec default.
 */
package com.welmevex.backtolevelzero;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Tunable settings for Back to Level Zero. They only affect chunks generated
 * after a change.
 */
public final class LevelZeroConfig {
    /**
     * Registered by the mod entry point; it is assigned last in the static block, after every
     * value is defined.
     */
    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.IntValue DEEPSLATE_SOLID_BELOW;
    private static final ModConfigSpec.IntValue DEEPSLATE_TOP;
    private static final ModConfigSpec.BooleanValue SHIFT_CAVE_BIOMES;
    private static final ModConfigSpec.IntValue CLEAN_ABOVE;
    private static final ModConfigSpec.IntValue LAVA_LEVEL;
    private static final ModConfigSpec.BooleanValue DRAIN_SULFUR_CAVES;
    private static final ModConfigSpec.IntValue FLUID_WALL_THICKNESS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // push opens the section and the matching pop closes it, so every define between them is
        // nested under "worldgen" in the file.
        builder.comment("Back to Level Zero settings. These only affect chunks generated after the change.")
                .push("worldgen");

        DEEPSLATE_SOLID_BELOW = builder
                .comment("Everything at or below this Y level is deepslate (where it would be stone).")
                .defineInRange("deepslateSolidBelow", 26, 1, 200);

        DEEPSLATE_TOP = builder
                .comment("Highest Y level deepslate can reach. Between deepslateSolidBelow and this, stone and deepslate mix.")
                .defineInRange("deepslateTop", 35, 1, 200);

        SHIFT_CAVE_BIOMES = builder
                .comment("Squeeze cave biomes (Deep Dark, Lush Caves, Dripstone Caves, Sulfur Caves) up into the shallower world above Y 5.",
                        "Needed for Ancient Cities to appear. Leave on unless another mod clashes with it.")
                .define("shiftCaveBiomes", true);

        CLEAN_ABOVE = builder
                .comment("How many blocks above an Ancient City to check for leaking water and lava (320 = all the way to the surface).")
                .defineInRange("cleanAboveBlocks", 320, 0, 320);

        LAVA_LEVEL = builder
                .comment("Open cave space at this Y level and below fills with lava, like 1.16.5. Set to 0 to turn it off.")
                .defineInRange("lavaLevel", 10, 0, 40);

        DRAIN_SULFUR_CAVES = builder
                .comment("Drain the underground flooding out of Sulfur Caves (their own steaming pools still appear).")
                .define("drainSulfurCaves", true);

        FLUID_WALL_THICKNESS = builder
                .comment("How thick the stone wall is that holds back underground water and lava edges (1-3).")
                .defineInRange("fluidWallThickness", 2, 1, 3);

        builder.pop();
        // build follows pop, so the section is closed and all seven values are part of the spec.
        SPEC = builder.build();
    }

    private LevelZeroConfig() {
    }

    // Each getter falls back to the spec default if reading the config fails,
    // so a config-read failure never crashes world generation.

    public static int deepslateSolidBelow() {
        try {
            return DEEPSLATE_SOLID_BELOW.get();
        } catch (RuntimeException ignored) {
            // This literal repeats the spec default, so both need changing together.
            return 26;
        }
    }

    public static int deepslateTop() {
        try {
            // Keeps the fade band from inverting: with deepslateSolidBelow 30 and a configured top
            // of 20, this returns 30, and LevelZeroFloor only lays solid deepslate with no fade.
            return Math.max(deepslateSolidBelow(), DEEPSLATE_TOP.get());
        } catch (RuntimeException ignored) {
            // Reached only when reading this value itself fails, because deepslateSolidBelow
            // handles its own failure.
            return 35;
        }
    }

    public static boolean shiftCaveBiomes() {
        try {
            return SHIFT_CAVE_BIOMES.get();
        } catch (RuntimeException ignored) {
            return true;
        }
    }

    public static int lavaLevel() {
        try {
            // 0 turns lava off, because LevelZeroFloor's fill loop runs y from 1 up to this value
            // and so never runs.
            return LAVA_LEVEL.get();
        } catch (RuntimeException ignored) {
            return 10;
        }
    }

    public static boolean drainSulfurCaves() {
        try {
            return DRAIN_SULFUR_CAVES.get();
        } catch (RuntimeException ignored) {
            return true;
        }
    }

    public static int fluidWallThickness() {
        try {
            // Sets how many wall-building passes sealFluidEdges makes; 1 leaves only the first
            // pass.
            return FLUID_WALL_THICKNESS.get();
        } catch (RuntimeException ignored) {
            return 2;
        }
    }

    public static int cleanAbove() {
        try {
            // StructureCleaner adds this to the structure's top Y and caps the sum at the world's
            // maximum height.
            return CLEAN_ABOVE.get();
        } catch (RuntimeException ignored) {
            return 320;
        }
    }
}

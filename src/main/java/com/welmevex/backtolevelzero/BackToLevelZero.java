package com.welmevex.backtolevelzero;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.LoggerFactory;

/**
 * Entry point for the mod. Registers the shared config; the world-generation
 * work lives in {@link LevelZeroFloor}, {@link StructureCleaner} and
 * {@link CaveBiomeShift}.
 */
@Mod(BackToLevelZero.MODID)
public class BackToLevelZero {
    public static final String MODID = "backtolevelzero";

    public BackToLevelZero(IEventBus modBus, ModContainer modContainer) {
        registerConfig(modContainer);
    }

    // The config type is looked up by name, trying each candidate in turn, so
    // a missing ModConfig.Type value never takes the whole mod down at load time.
    private static void registerConfig(ModContainer modContainer) {
        // STARTUP is tried before COMMON, and the first type that resolves and registers wins. A
        // missing field or a failed registration moves on to the next name.
        for (String typeName : new String[] { "STARTUP", "COMMON" }) {
            try {
                Object type = ModConfig.Type.class.getField(typeName).get(null);
                modContainer.registerConfig((ModConfig.Type) type, LevelZeroConfig.SPEC,
                        "backtolevelzero-common.toml");
                return;
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // try the next candidate
            }
        }
        // Reached only when both names fail. The LevelZeroConfig getters then return their
        // hard-coded defaults.
        LoggerFactory.getLogger(MODID)
                .warn("Back to Level Zero: no usable config type found, using default settings");
    }
}

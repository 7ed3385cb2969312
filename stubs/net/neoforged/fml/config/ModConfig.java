package net.neoforged.fml.config;

/** Stand-in for NeoForge's ModConfig: only the config types. */
public final class ModConfig {
    private ModConfig() {
    }

    /**
     * Omits CLIENT, SERVER.
     */
    public enum Type {
        STARTUP,
        COMMON
    }
}

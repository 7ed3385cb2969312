package net.minecraft.resources;

/** Stand-in for the game's Identifier: a namespaced id such as {@code minecraft:lush_caves}. */
public record Identifier(String namespace, String path) {
    /**
     * No character check is made here, unlike the game, which throws on an invalid namespace or
     * path.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

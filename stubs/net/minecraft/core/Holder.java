package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Stand-in for the game's Holder: a registered value known by its key. */
public record Holder<T>(ResourceKey<T> key) {
    public boolean is(ResourceKey<T> other) {
        return key.equals(other);
    }
}

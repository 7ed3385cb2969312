package net.minecraft.core;

import java.util.HashMap;

import net.minecraft.resources.ResourceKey;

/** Stand-in for the game's Registry: values by key. */
public class Registry<T> extends HashMap<ResourceKey<T>, T> {
    /** The value under {@code key}, or null when none is registered. */
    public T getValue(ResourceKey<T> key) {
        return get(key);
    }
}

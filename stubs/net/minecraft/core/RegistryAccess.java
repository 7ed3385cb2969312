package net.minecraft.core;

import java.util.HashMap;

import net.minecraft.resources.ResourceKey;

/** Stand-in for the game's RegistryAccess: a world's registries by registry key. */
public class RegistryAccess extends HashMap<ResourceKey<?>, Registry<?>> {
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
        Registry<?> registry = get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key.location());
        }
        return (Registry<T>) registry;
    }
}

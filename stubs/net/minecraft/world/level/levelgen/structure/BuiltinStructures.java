package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Stand-in for the game's BuiltinStructures: the key of the Ancient City. */
public final class BuiltinStructures {
    public static final ResourceKey<Structure> ANCIENT_CITY =
            ResourceKey.create(Registries.STRUCTURE, Identifier.withDefaultNamespace("ancient_city"));

    private BuiltinStructures() {
    }
}

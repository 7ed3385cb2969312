package net.minecraft.world.level.levelgen.structure;

/** Stand-in for the game's Structure: a kind of structure, known by its registry key. */
public class Structure {
}

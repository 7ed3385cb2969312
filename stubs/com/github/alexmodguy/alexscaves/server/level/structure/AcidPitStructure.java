package com.github.alexmodguy.alexscaves.server.level.structure;

/**
 * Stand-in for one of Alex's Caves' cave structures, a target of {@code AlexsCavesCaveHeightMixin}.
 * Its cave centre sits a fixed distance above the bottom of the world.
 */
public class AcidPitStructure {
    public int getGenerateYHeight(int worldBottomY) {
        return worldBottomY + 30;
    }
}

package com.github.alexmodguy.alexscaves.server.level.structure;

/**
 * Stand-in for one of Alex's Caves' structures, a target of {@code AlexsCavesStructureHeightMixin}.
 * It searches for its generation point from y -30, kept between y -34 and y -10.
 */
public class GingerbreadTownStructure {
    public int findGenerationPoint(int offset) {
        return Math.max(-34, Math.min(-10, -30 + offset));
    }
}

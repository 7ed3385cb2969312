package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** Stand-in for the game's StructureManager: the structure starts of a level, by the chunk they start in. */
public class StructureManager {
    private final Map<ChunkPos, List<StructureStart>> starts = new HashMap<>();

    public void addStart(StructureStart start) {
        starts.computeIfAbsent(start.chunkPos(), pos -> new ArrayList<>()).add(start);
    }

    public List<StructureStart> startsForStructure(int chunkX, int chunkZ, Structure structure) {
        return starts.getOrDefault(new ChunkPos(chunkX, chunkZ), List.of()).stream()
                .filter(start -> start.structure() == structure)
                .toList();
    }
}

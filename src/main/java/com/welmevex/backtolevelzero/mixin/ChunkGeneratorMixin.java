/*
 * Wraps chunk decoration with floor work. Before biome decoration runs, LevelZeroFloor.place is
 * called on the chunk. Afterwards, when LevelZeroFloor.applies to the level, each ancient city
 * start found in the 3×3 chunk neighbourhood is passed once to StructureCleaner.clean, limited to
 * this chunk's column, and then LevelZeroFloor.seal is called. So placement precedes decoration,
 * while cleaning and sealing see the decorated chunk.
 */
package com.welmevex.backtolevelzero.mixin;

import com.welmevex.backtolevelzero.LevelZeroFloor;
import com.welmevex.backtolevelzero.StructureCleaner;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChunkGenerator.class)
public abstract class ChunkGeneratorMixin {

    @Inject(method = "applyBiomeDecoration", at = @At("HEAD"))
    private void backtolevelzero$floorFirst(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager, CallbackInfo ci) {
        LevelZeroFloor.place(level, chunk);
    }

    @Inject(method = "applyBiomeDecoration", at = @At("TAIL"))
    private void backtolevelzero$cleanUpLast(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager, CallbackInfo ci) {
        // Levels where the floor does not apply skip both the cleanup and the seal.
        if (!LevelZeroFloor.applies(level)) {
            return;
        }
        Structure city = level.registryAccess().lookupOrThrow(Registries.STRUCTURE)
                .getValue(BuiltinStructures.ANCIENT_CITY);
        // If the registry has no ancient city entry, cleaning is skipped but the chunk is still
        // sealed below.
        if (city != null) {
            ChunkPos chunkPos = chunk.getPos();
            // Shifting a chunk coordinate left by 4 gives its first block: chunk x 2 covers blocks
            // 32 to 47, and chunk x -1 covers -16 to -1. The box spans the level's full height.
            BoundingBox chunkBox = new BoundingBox(
                    chunkPos.x() << 4, level.getMinY(), chunkPos.z() << 4,
                    (chunkPos.x() << 4) + 15, level.getMaxY(), (chunkPos.z() << 4) + 15);
            // Starts in neighbouring chunks may reach into this one; clean each start only once.
            Set<StructureStart> done = Collections.newSetFromMap(new IdentityHashMap<>());
            // Nine chunks are checked: this one and its eight neighbours.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    try {
                        for (StructureStart start : structureManager.startsForStructure(chunkPos.x() + dx, chunkPos.z() + dz, city)) {
                            // The set compares by identity, so add returns false for a start
                            // object already cleaned through another chunk.
                            if (done.add(start)) {
                                StructureCleaner.clean(start, level, chunkBox);
                            }
                        }
                    } catch (RuntimeException ignored) {
                        // Neighbour data may be unavailable during generation; skip it.
                    }
                }
            }
        }
        LevelZeroFloor.seal(level, chunk);
    }
}

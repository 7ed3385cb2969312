package com.welmevex.backtolevelzero.mixin.compat;

import com.welmevex.backtolevelzero.CompatHeights;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Re-targets the hard-coded y constants (-30, -34, -10) used by Alex's Caves structures when
 * searching for their generation point, passing each through {@link CompatHeights#squeezeDeepY}.
 */
@Pseudo
@Mixin(
        targets = {
                "com.github.alexmodguy.alexscaves.server.level.structure.GingerbreadTownStructure",
                "com.github.alexmodguy.alexscaves.server.level.structure.LicowitchTowerStructure",
                "com.github.alexmodguy.alexscaves.server.level.structure.SodaBottleStructure",
                "com.github.alexmodguy.alexscaves.server.level.structure.DonutArchStructure",
                "com.github.alexmodguy.alexscaves.server.level.structure.VolcanoStructure",
                "com.github.alexmodguy.alexscaves.server.level.structure.ForlornBridgeStructure",
        },
        remap = false
)
public abstract class AlexsCavesStructureHeightMixin {

    // Several method names are listed because targets differ in which of them hold these
    // constants; require = 0 tolerates targets lacking any of them.
    @ModifyConstant(
            method = {"m_214086_", "findGenerationPoint", "atYCaveBiomePoint", "generatePieces"},
            constant = {@Constant(intValue = -30), @Constant(intValue = -34), @Constant(intValue = -10)},
            remap = false,
            require = 0
    )
    private int backtolevelzero$raiseSearchHeight(int original) {
        // -34 becomes 15, -30 rounds to 16 and -10 rounds to 23, so each search point stays above
        // the bedrock floor at y=0.
        return CompatHeights.squeezeDeepY(original);
    }
}

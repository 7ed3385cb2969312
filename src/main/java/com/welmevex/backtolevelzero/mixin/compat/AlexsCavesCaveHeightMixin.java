package com.welmevex.backtolevelzero.mixin.compat;

import com.welmevex.backtolevelzero.CompatHeights;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Raises the "deep cave" structures of Alex's Caves.
 *
 * <p>{@code getGenerateYHeight()} returns the y these structures are generated at. Remapping
 * the returned value through {@link CompatHeights#squeezeDeepY} moves heights below y=40 into
 * the range y 5..40.
 */
@Pseudo
@Mixin(
        targets = {
                "com.github.alexmodguy.alexscaves.server.level.structure.AcidPitStructure",
                "com.github.alexmodguy.alexscaves.server.level.structure.CakeCaveStructure",
                "com.github.alexmodguy.alexscaves.server.level.structure.DinoBowlStructure",
                "com.github.alexmodguy.alexscaves.server.level.structure.FerrocaveStructure",
                "com.github.alexmodguy.alexscaves.server.level.structure.ForlornCanyonStructure",
                "com.github.alexmodguy.alexscaves.server.level.structure.OceanTrenchStructure",
        },
        remap = false
)
public abstract class AlexsCavesCaveHeightMixin {

    // require = 0 lets loading continue when a target class or method is absent, so the injection
    // is silently skipped.
    @Inject(method = "getGenerateYHeight", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    private void backtolevelzero$raiseCaveCentre(CallbackInfoReturnable<Integer> cir) {
        // Values at or above 40 pass through unchanged, so only heights that were deep get raised
        // into y 5..40.
        cir.setReturnValue(CompatHeights.squeezeDeepY(cir.getReturnValue()));
    }
}

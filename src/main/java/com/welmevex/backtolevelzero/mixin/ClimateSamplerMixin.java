/*
 * Adjusts each climate sample after it is computed. When cave biome shifting is enabled and both
 * the height-based boost and the depth-based gate are positive, the returned point's depth is
 * raised by boost times gate, passed through CaveBiomeShift.cap and re-quantized, while the other
 * five parameters are copied unchanged.
 */
package com.welmevex.backtolevelzero.mixin;

import com.welmevex.backtolevelzero.CaveBiomeShift;
import com.welmevex.backtolevelzero.LevelZeroConfig;

import net.minecraft.core.QuartPos;
import net.minecraft.world.level.biome.Climate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Climate.Sampler.class)
public abstract class ClimateSamplerMixin {

    @Inject(method = "sample", at = @At("RETURN"), cancellable = true)
    private void backtolevelzero$squeezeCaveBiomes(int quartX, int quartY, int quartZ, CallbackInfoReturnable<Climate.TargetPoint> cir) {
        if (!LevelZeroConfig.shiftCaveBiomes()) {
            return;
        }
        // Quart coordinates are converted to block Y before computing the boost, so quartY -16
        // becomes block Y -64.
        float boost = CaveBiomeShift.boost(QuartPos.toBlock(quartY));
        if (boost <= 0.0F) {
            return;
        }
        Climate.TargetPoint point = cir.getReturnValue();
        if (point == null) {
            return;
        }
        // Depth is stored quantized, so it is unquantized to a float before the gate and cap work
        // on it.
        float depth = Climate.unquantizeCoord(point.depth());
        float gate = CaveBiomeShift.undergroundGate(depth);
        if (gate <= 0.0F) {
            return;
        }
        // Push the depth parameter further underground, scaled by the gate and capped.
        cir.setReturnValue(new Climate.TargetPoint(
                point.temperature(),
                point.humidity(),
                point.continentalness(),
                point.erosion(),
                Climate.quantizeCoord(CaveBiomeShift.cap(depth, depth + boost * gate)),
                point.weirdness()));
    }
}

/*
 * Hooks the end of a living entity's NBT save and load, so its mana pool from ManaManager.of is
 * written into and read back from the same compound tag as the entity's own data.
 */
package dev.solbevan.mo_mana.mixin;

import dev.solbevan.mo_mana.mana.ManaManager;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Saves and loads every living entity's mana pool with the entity. */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void mo_mana$saveMana(CompoundTag tag, CallbackInfo ci) {
        // Casting through Object is the usual way for a mixin to reach the target instance.
        ManaManager.of((LivingEntity) (Object) this).writeNbt(tag);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void mo_mana$loadMana(CompoundTag tag, CallbackInfo ci) {
        ManaManager.of((LivingEntity) (Object) this).readNbt(tag);
    }
}

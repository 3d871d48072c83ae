/*
 * Adds a summoner UUID and an order to every mob and exposes them through the SummonedEntity
 * accessors. The order is stored as an ordinal int. On each server AI step, a mob with a summoner
 * is passed to SummonOrders.steer with its order, and mobs without one are left alone. Both fields
 * are written to NBT only when a summoner is set. Loading clears the summoner whenever its key is
 * absent.
 */
package dev.solbevan.mo_mana.mixin;

import dev.solbevan.mo_mana.entity.SummonOrder;
import dev.solbevan.mo_mana.entity.SummonOrders;
import dev.solbevan.mo_mana.entity.SummonedEntity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Mob;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets any mob be a summon: who summoned it and the order it follows, saved with the mob.
 */
@Mixin(Mob.class)
public abstract class MobMixin implements SummonedEntity {

    @Unique
    private static final String SUMMONER_KEY = "MoManaSummoner";
    @Unique
    private static final String ORDER_KEY = "MoManaOrder";

    @Unique
    @Nullable
    private UUID mo_mana$summoner;
    /**
     * Kept as an int ordinal, so it starts at 0 and is turned back into a SummonOrder through byId
     * each time it is read.
     */
    @Unique
    private int mo_mana$order;

    @Override
    @Nullable
    public UUID mo_mana$getSummonerUuid() {
        return mo_mana$summoner;
    }

    @Override
    public SummonOrder mo_mana$getOrder() {
        return SummonOrder.byId(mo_mana$order);
    }

    @Override
    public void mo_mana$setSummonerUuid(@Nullable UUID summoner) {
        mo_mana$summoner = summoner;
    }

    @Override
    public void mo_mana$setOrder(SummonOrder order) {
        mo_mana$order = order.ordinal();
    }

    // A summon follows its order after its goals have run, so the order has the last word.
    @Inject(method = "serverAiStep", at = @At("TAIL"))
    private void mo_mana$obey(CallbackInfo ci) {
        if (mo_mana$summoner != null) {
            SummonOrders.steer((Mob) (Object) this, mo_mana$summoner, mo_mana$getOrder());
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void mo_mana$saveSummon(CompoundTag tag, CallbackInfo ci) {
        if (mo_mana$summoner != null) {
            tag.putUUID(SUMMONER_KEY, mo_mana$summoner);
            tag.putInt(ORDER_KEY, mo_mana$order);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void mo_mana$loadSummon(CompoundTag tag, CallbackInfo ci) {
        mo_mana$summoner = tag.hasUUID(SUMMONER_KEY) ? tag.getUUID(SUMMONER_KEY) : null;
        // getInt gives 0 for a missing key, so a mob saved without a summoner loads with whatever
        // order byId returns for 0.
        mo_mana$order = tag.getInt(ORDER_KEY);
    }
}

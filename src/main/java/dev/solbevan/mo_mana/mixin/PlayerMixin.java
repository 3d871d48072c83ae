/*
 * Gives every player a TattooData that is created lazily, and adds the mod's mana and spell-power
 * attributes to the player attribute builder. It also saves and loads both the tattoos and the
 * RuneKnowledgeManager state in the player's NBT. Save and load both go through the tattoo getter,
 * so the TattooData already exists before readNbt fills it.
 */
package dev.solbevan.mo_mana.mixin;

import dev.solbevan.mo_mana.item.TattooData;
import dev.solbevan.mo_mana.item.TattooHolder;
import dev.solbevan.mo_mana.mana.ManaAttributes;
import dev.solbevan.mo_mana.rune.RuneKnowledgeManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives every player their tattoo data and rune knowledge, saved with them, and the mod's mana and
 * spell-power attributes.
 */
@Mixin(Player.class)
public abstract class PlayerMixin implements TattooHolder {

    @Unique
    private TattooData mo_mana$tattoos;

    @Override
    public TattooData mo_mana$getTattoos() {
        // Created on first access and bound to this player, so it is never null by the time anyone
        // reads it.
        if (mo_mana$tattoos == null) {
            mo_mana$tattoos = new TattooData((Player) (Object) this);
        }
        return mo_mana$tattoos;
    }

    /**
     * Runs on the builder that createAttributes returns, so the added attributes become part of
     * the player's default attribute set.
     */
    @Inject(method = "createAttributes", at = @At("RETURN"))
    private static void mo_mana$addManaAttributes(CallbackInfoReturnable<AttributeSupplier.Builder> cir) {
        List<Holder<Attribute>> attributes = new ArrayList<>();
        attributes.add(ManaAttributes.maxMana());
        attributes.add(ManaAttributes.manaRegen());
        attributes.add(ManaAttributes.maxManaDebt());
        attributes.add(ManaAttributes.manaEfficiency());
        attributes.add(ManaAttributes.catastropheResistance());
        attributes.addAll(ManaAttributes.spellPowerAttributes());
        // Each null holder is skipped on its own, so one unresolved attribute does not keep the
        // others out.
        for (Holder<Attribute> attribute : attributes) {
            // A holder that did not resolve is already logged by ManaAttributes.
            if (attribute != null) {
                cir.getReturnValue().add(attribute);
            }
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void mo_mana$save(CompoundTag tag, CallbackInfo ci) {
        mo_mana$getTattoos().writeNbt(tag);
        RuneKnowledgeManager.of((Player) (Object) this).writeNbt(tag);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void mo_mana$load(CompoundTag tag, CallbackInfo ci) {
        // Tattoos are read before rune knowledge, in the same order they are saved.
        mo_mana$getTattoos().readNbt(tag);
        RuneKnowledgeManager.of((Player) (Object) this).readNbt(tag);
    }
}

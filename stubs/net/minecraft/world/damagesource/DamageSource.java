// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSource (plain; only what mo' mana and the host call).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final Holder<DamageType> type;
    private final @Nullable Entity directEntity, causingEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public @Nullable Entity getEntity() { return causingEntity; }
    public @Nullable Entity getDirectEntity() { return directEntity; }
    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }

    /**
     * Builds a plain literal from the message id, where Minecraft uses a translated death.attack
     * key with the killer's name or held item.
     */
    public Component getLocalizedDeathMessage(LivingEntity victim) {
        String text = victim.getDisplayName().getString() + " died: " + type.value().msgId();
        if (causingEntity != null && causingEntity != victim) text += " (by " + causingEntity.getDisplayName().getString() + ")";
        return Component.literal(text);
    }
}

package dev.solbevan.mo_mana.entity;

import dev.solbevan.mo_mana.casting.SpellContext;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.sound.SpellSounds;
import dev.solbevan.mo_mana.spell.SpellMagnitude;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/** Who a summon belongs to and whom it spares. */
public final class Summons {

    private Summons() {
    }

    /** Whether {@code other} is a friend of {@code summon}: its summoner or a fellow summon. */
    public static boolean isFriendly(Entity summon, Entity other) {
        // A mob with no summoner has no friends.
        UUID owner = summon instanceof SummonedEntity s ? s.mo_mana$getSummonerUuid() : null;
        // A summon counts as friendly to itself, as it shares its own summoner.
        return owner != null && (owner.equals(other.getUUID()) || isSummonOf(other, owner));
    }

    /** Whether {@code entity} was summoned by {@code owner}; false for a null owner. */
    public static boolean isSummonOf(Entity entity, @Nullable UUID owner) {
        return owner != null && entity instanceof SummonedEntity s && owner.equals(s.mo_mana$getSummonerUuid());
    }

    /**
     * The conjuring signature: a being of the cast's rune and tier appears above its caster, who becomes
     * its summoner. Its power is the cast's against the tier's baseline (1.0 at the reference spell power).
     */
    public static boolean conjure(SpellContext context) {
        LivingEntity caster = context.caster();
        ManipulationTier tier = context.composition().tier();
        ConjuredEntity summon = ModEntities.CONJURED.get().create(context.world());
        // Appears half a block above the caster's head, facing the caster's yaw, level.
        summon.moveTo(caster.getX(), caster.getY() + caster.getBbHeight() + 0.5, caster.getZ(), caster.getYRot(), 0.0F);
        // Casting at the tier's baseline gives 1.0, and twice its power gives 2.0.
        summon.conjureFrom(context.composition().manipulationRune(), tier,
                context.magnitude().power() / SpellMagnitude.unit(tier).power());
        ((SummonedEntity) summon).mo_mana$setSummonerUuid(caster.getUUID());
        // Plays even when addFreshEntity then fails and returns false.
        SpellSounds.cast(context.world(), context.origin(), context.composition().manipulation(), tier);
        return context.world().addFreshEntity(summon);
    }
}

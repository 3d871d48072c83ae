// Stand-in for Architectury's dev.architectury.event.events.common.EntityEvent (plain; only what mo' mana and the host call).
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;
import dev.architectury.event.EventResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public interface EntityEvent {
    Event<LivingDeath> LIVING_DEATH = EventFactory.of(ls -> (e, s) -> EventFactory.firstInterrupt(ls, l -> l.die(e, s)));

    @FunctionalInterface
    interface LivingDeath {
        EventResult die(LivingEntity entity, DamageSource source);
    }
}

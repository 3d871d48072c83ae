// Stand-in for Architectury's dev.architectury.event.events.common.EntityEvent (plain; only what mo' mana and the host call).
package dev.architectury.event.events.common;

import dev.architectury.event.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;

public interface EntityEvent {
    Event<LivingDeath> LIVING_DEATH = Event.of(ls -> (e, s) -> Event.firstInterrupt(ls, l -> l.die(e, s)));

    interface LivingDeath { EventResult die(LivingEntity entity, DamageSource source); }
}

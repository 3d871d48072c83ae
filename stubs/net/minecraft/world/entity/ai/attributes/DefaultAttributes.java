// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.DefaultAttributes (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, Supplier<AttributeSupplier>> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.PLAYER, () -> Player.createAttributes().build(),
            EntityType.ZOMBIE, () -> Monster.createMonsterAttributes().add(Attributes.FOLLOW_RANGE, 35.0).add(Attributes.MOVEMENT_SPEED, 0.23)
                    .add(Attributes.ATTACK_DAMAGE, 3.0).build(),
            EntityType.WITCH, () -> Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 26.0).add(Attributes.MOVEMENT_SPEED, 0.25).build(),
            EntityType.SNIFFER, () -> Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 14.0).add(Attributes.MOVEMENT_SPEED, 0.1).build()));

    private DefaultAttributes() {}

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, () -> supplier); }
    /**
     * A type with no registered supplier throws a NullPointerException here; the game's
     * getSupplier returns null for it.
     */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) { return SUPPLIERS.get(type).get(); }
}

// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.attributes.DefaultAttributes (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, Supplier<AttributeSupplier.Builder>> VANILLA = new HashMap<>();
    private static final Map<EntityType<?>, AttributeSupplier> PUT = new HashMap<>();

    static {
        VANILLA.put(EntityType.PLAYER, Player::createAttributes);
        VANILLA.put(EntityType.ZOMBIE, Zombie::createAttributes);
        VANILLA.put(EntityType.SKELETON, Skeleton::createAttributes);
        VANILLA.put(EntityType.WITCH, Witch::createAttributes);
        VANILLA.put(EntityType.COW, Cow::createAttributes);
        VANILLA.put(EntityType.SNIFFER, Sniffer::createAttributes);
    }

    private DefaultAttributes() {}

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { PUT.put(type, supplier); }

    public static boolean hasSupplier(EntityType<?> type) { return PUT.containsKey(type) || VANILLA.containsKey(type); }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = PUT.get(type);
        if (supplier != null) return supplier;
        Supplier<AttributeSupplier.Builder> vanilla = VANILLA.get(type);
        if (vanilla == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        return vanilla.get().build();
    }
}

// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.SpawnEggItem (plain; only what mo' mana and the host call).
package net.minecraft.world.item;

import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> type;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Spawns at the player here; Minecraft's use spawns only at a targeted liquid source
        // block.
        if (!(level instanceof ServerLevel server) || type.spawn(server, player.blockPosition(), MobSpawnType.SPAWN_EGG) == null)
            return InteractionResultHolder.pass(stack);
        stack.consume(1, player);
        return InteractionResultHolder.consume(stack);
    }
}

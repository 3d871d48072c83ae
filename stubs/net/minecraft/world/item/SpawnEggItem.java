// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.SpawnEggItem (plain; only what mo' mana and the host call).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> defaultType;

    public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = defaultType;
    }

    public EntityType<?> getType(ItemStack stack) { return defaultType; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!(level instanceof ServerLevel server)) return InteractionResultHolder.success(stack);
        Vec3 look = player.getLookAngle();
        Vec3 at = player.position().add(look.x * 2, 0, look.z * 2);
        if (getType(stack).spawn(server, BlockPos.containing(at.x, at.y, at.z), MobSpawnType.SPAWN_EGG) == null) {
            return InteractionResultHolder.pass(stack);
        }
        stack.consume(1, player);
        return InteractionResultHolder.consume(stack);
    }
}

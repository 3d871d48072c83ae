/*
 * Spends one item to add a mark of its fixed tattoo type to the player's TattooData on the server,
 * then pushes the new total onto the attribute modifiers at once. Three checks run in order before
 * anything changes: an inert type, no free capacity, then take refusing because the type's maximum
 * is reached. Each of these fails with a red action-bar message and leaves the item in hand. On
 * success it grants an advancement, consumes one item, plays a sound and reports the new total and
 * the used capacity.
 */
package dev.solbevan.mo_mana.item;

import dev.solbevan.mo_mana.advancement.ModAdvancements;
import dev.solbevan.mo_mana.sound.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Right-click to take a tattoo mark.
 *
 * <p>The mark becomes a permanent attribute bonus and the item is consumed. It is not
 * consumed when the mark cannot apply: the type is inert, the player has no capacity left,
 * or the type's maximum is reached.
 */
public class TattooItem extends Item {

    /**
     * Decides the bonus per mark, its maximum, the inert check and the tooltip's translation key.
     */
    private final TattooType type;

    public TattooItem(TattooType type, Properties settings) {
        super(settings);
        this.type = type;
    }

    public TattooType type() {
        return type;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        // On the client, or for a player that is not a ServerPlayer, this returns consume and
        // changes nothing; only the server pass applies the mark.
        if (world.isClientSide || !(user instanceof ServerPlayer player)) {
            return InteractionResultHolder.consume(stack);
        }

        TattooData tattoos = Tattoos.of(player);

        if (type.isInert()) {
            reject(player, "message.mo_mana.tattoo_inert");
            return InteractionResultHolder.fail(stack);
        }
        // Checked here even though take checks room too, so a full player sees the used/capacity
        // message instead of the at-limit one.
        if (!tattoos.hasRoom()) {
            player.displayClientMessage(
                    Component.translatable("message.mo_mana.tattoo_no_capacity", tattoos.used(), tattoos.capacity())
                            .withStyle(ChatFormatting.RED),
                    true);
            return InteractionResultHolder.fail(stack);
        }
        // Capacity was checked just above, so a false here comes from canTake: a perUse of zero or
        // less, or a total already within 1e-9 of the maximum.
        if (!tattoos.take(type)) {
            reject(player, "message.mo_mana.tattoo_at_limit");
            return InteractionResultHolder.fail(stack);
        }

        // take only marks the modifiers dirty, so applying here makes the bonus active immediately
        // instead of waiting for a later applyIfDirty call.
        tattoos.applyIfDirty();
        ModAdvancements.grant(player, ModAdvancements.RUNE_PRISON);
        stack.consume(1, player);

        player.playNotifySound(ModSounds.CAST_PREPARED, SoundSource.PLAYERS, 0.8f, 0.8f);
        // The first message goes to chat and shows the new total against the maximum. The capacity
        // line after it goes to the action bar.
        player.displayClientMessage(
                Component.translatable("message.mo_mana.tattoo_taken",
                                type.displayName(), type.format(type.totalFor(tattoos.count(type))), type.format(type.maximum()))
                        .withStyle(ChatFormatting.LIGHT_PURPLE),
                false);
        player.displayClientMessage(
                Component.translatable("message.mo_mana.tattoo_capacity", tattoos.used(), tattoos.capacity())
                        .withStyle(ChatFormatting.DARK_GRAY),
                true);
        return InteractionResultHolder.success(stack);
    }

    private void reject(ServerPlayer player, String key) {
        player.displayClientMessage(Component.translatable(key, type.displayName()).withStyle(ChatFormatting.RED), true);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag tooltipType) {
        // The key is built from the type's itemId, so each tattoo type needs its own bonus
        // translation entry.
        tooltip.add(Component.translatable("item.mo_mana." + type.itemId() + ".bonus",
                        type.format(type.perUse()), type.format(type.maximum()))
                .withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.translatable("item.mo_mana.tattoo.permanent").withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable("item.mo_mana.tattoo.capacity_cost").withStyle(ChatFormatting.DARK_GRAY));
        // Warn before someone tries to use an inert tattoo.
        if (type.isInert()) {
            tooltip.add(Component.translatable("item.mo_mana.tattoo.inert").withStyle(ChatFormatting.RED));
        }
    }
}

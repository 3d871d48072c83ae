package dev.solbevan.mo_mana.item;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Serves the annulment and rebirth payloads: checks the request, removes marks, uses up the item. */
public final class Annulment {

    private Annulment() {
    }

    /**
     * Removes one mark of the tattoo type with this path (TattooType.byPath), as the client asked,
     * when the player bears such a mark and holds a tattoo of annulment; otherwise nothing changes.
     */
    public static void handle(ServerPlayer player, String type) {
        // The path comes from the client; an unknown one leaves everything unchanged.
        TattooType tattoo = TattooType.byPath(type);
        ItemStack held = held(player, AnnulmentItem.class);
        // Short-circuit order means a mark is removed only with a known type and the item in hand,
        // and the item is used up only when a mark was removed.
        if (tattoo == null || held == null || !Tattoos.of(player).remove(tattoo)) {
            return;
        }
        held.consume(1, player);
        player.displayClientMessage(Component.translatable("message.mo_mana.tattoo_annulled", tattoo.displayName())
                .withStyle(ChatFormatting.LIGHT_PURPLE), false);
    }

    /** Wipes every mark, with a tattoo of rebirth in hand. */
    public static void wipe(ServerPlayer player) {
        ItemStack held = held(player, RebirthItem.class);
        if (held == null) {
            return;
        }
        // Clears even when there are no marks; the item is used up either way.
        Tattoos.of(player).clear();
        held.consume(1, player);
        player.displayClientMessage(Component.translatable("message.mo_mana.tattoos_wiped")
                .withStyle(ChatFormatting.LIGHT_PURPLE), false);
    }

    /** The stack of that item in either hand, main hand first. */
    @Nullable
    private static ItemStack held(ServerPlayer player, Class<? extends Item> item) {
        // values() lists MAIN_HAND before OFF_HAND, so the main hand wins when both hands hold
        // one.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            // isInstance also matches subclasses of the given item class.
            if (item.isInstance(stack.getItem())) {
                return stack;
            }
        }
        return null;
    }
}

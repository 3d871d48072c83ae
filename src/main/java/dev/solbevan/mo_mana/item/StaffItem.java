/*
 * Ties one spell school to an item that grants spell power, quick-casts a rune and takes
 * runegrafts. On each server inventory tick it rebuilds the main-hand modifiers from StaffPower,
 * using the school and the current grafts, and writes them only when they differ. Right-clicking
 * in the main hand teaches the school's rune, then quick-casts it as a projectile, and starts a
 * cooldown only if the cast succeeds. Right-clicking a runegraft onto the staff in a slot runs
 * graft, which consumes the runegraft or shows a refusal. The tooltip reads the same config and
 * graft list.
 */
package dev.solbevan.mo_mana.item;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.casting.ServerCastingManager;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.form.SpellForms;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.rune.RuneDiscovery;
import dev.solbevan.mo_mana.rune.ViewerRuneKnowledge;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class StaffItem extends Item {
    /** Set once the missing-attribute error has been logged, so it is only logged once. */
    private static boolean warnedAboutEmptyModifiers;

    /**
     * Fixed at construction; chooses the rune cast, the school of the base modifier and the
     * attribute named in the error log.
     */
    private final SpellSchool school;

    public StaffItem(SpellSchool school, Properties settings) {
        super(settings);
        this.school = school;
    }

    public SpellSchool school() {
        return school;
    }

    /**
     * Reads the current config on every call rather than caching it; StaffPower.contributions
     * reads the same field.
     */
    public static double staffPower() {
        return MoManaConfig.get().staves.staffPower;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level world, Entity entity,
                              int slot, boolean selected) {
        if (world.isClientSide) return;
        // Rebuilt on every server tick from the school and current grafts, so a changed config
        // value or graft list reaches the stack without any other trigger.
        ItemAttributeModifiers expected = StaffPower.component(school, graftsOn(stack));
        // An empty result comes either from zero power with no grafts, or from any school
        // attribute being absent. Either way the stack's old modifiers are cleared below.
        if (expected.modifiers().isEmpty()) {
            // The flag is static, so it is shared by every staff item; only the first staff that
            // resolves nothing logs, whatever its school.
            if (!warnedAboutEmptyModifiers) {
                warnedAboutEmptyModifiers = true;
                MoMana.LOGGER.error("{} resolved no spell power attribute, so it grants nothing. "
                                + "Its school is {}; the attribute it wants is mo_mana:{}_power.",
                        stack.getItem(), school, school.path());
            }
        }
        // Comparing first avoids rewriting the component every tick; a stack without the component
        // gives null, which never equals expected, so that stack gets it set.
        if (!expected.equals(stack.get(DataComponents.ATTRIBUTE_MODIFIERS))) {
            stack.set(DataComponents.ATTRIBUTE_MODIFIERS, expected);
        }
    }

    /**
     * The rune of this staff's school. Right-clicking quick-casts it as a projectile.
     */
    private @Nullable RuneDefinition rune() {
        return school.rune();
    }

    /**
     * Using a staff teaches the rune it casts, when the config allows it.
     */
    private void teach(ServerPlayer player, RuneDefinition rune) {
        if (!MoManaConfig.get().progression.unlockRunesFromStaves) return;
        RuneDiscovery.learn(player, rune, RuneDiscovery.Source.STAFF);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        // Only the main hand casts, and not while the staff is on cooldown.
        if (hand != InteractionHand.MAIN_HAND || user.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }
        // On the client the use reports success without casting anything; teaching, casting and
        // the cooldown all happen on the server pass.
        if (world.isClientSide) return InteractionResultHolder.sidedSuccess(stack, true);
        if (!(user instanceof ServerPlayer player)) return InteractionResultHolder.pass(stack);

        RuneDefinition rune = rune();
        // A school with no rune casts nothing and teaches nothing.
        if (rune == null) return InteractionResultHolder.pass(stack);

        // Teaching runs before the cast, so the rune is learned even when quickCast then fails.
        teach(player, rune);
        MoManaConfig.Staves cfg = MoManaConfig.get().staves;
        boolean cast = ServerCastingManager.quickCast(player, rune, SpellForms.PROJECTILE,
                cfg.quickCastMana, ManipulationTier.I);
        // A failed cast sets no cooldown, so the player can try again at once.
        if (!cast) return InteractionResultHolder.fail(stack);

        // A negative configured cooldown is clamped to zero ticks.
        user.getCooldowns().addCooldown(this, Math.max(0, cfg.quickCastCooldownTicks));
        return InteractionResultHolder.success(stack);
    }

    // ===== Runegrafts =====

    /** The runegrafts on this staff. */
    public static List<Runegraft> graftsOn(ItemStack stack) {
        // A stack without the runegraft component reads as an empty list.
        return stack.getOrDefault(ModComponents.RUNEGRAFTS.get(), List.of());
    }

    public static int graftSlots() {
        // A negative configured slot count reads as zero slots.
        return Math.max(0, MoManaConfig.get().staves.runegraftSlots);
    }

    /**
     * Applies a runegraft to a staff as {@link RunegraftRules} decides, updating the staff's
     * attribute modifiers when anything changed. Items that aren't staves report
     * {@code FULL}.
     */
    public static RunegraftRules.Result graft(ItemStack staff, Runegraft incoming) {
        if (!(staff.getItem() instanceof StaffItem item)) return RunegraftRules.Result.FULL;
        // RunegraftRules receives the current grafts, the incoming graft and the slot cap, and
        // returns the new list together with a result. Only a result whose changedAnything is true
        // is written back to the stack.
        RunegraftRules.Outcome outcome = RunegraftRules.resolve(graftsOn(staff), incoming, graftSlots());
        if (outcome.result().changedAnything()) {
            staff.set(ModComponents.RUNEGRAFTS.get(), outcome.grafts());
            // inventoryTick would write this next tick anyway; setting it now updates the
            // staff immediately.
            staff.set(DataComponents.ATTRIBUTE_MODIFIERS,
                    StaffPower.component(item.school, outcome.grafts()));
        }
        return outcome.result();
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack otherStack, Slot slot,
                                            ClickAction clickType, Player player, SlotAccess cursorStackReference) {
        // Only right-click grafts. Anything else is left to vanilla.
        if (clickType != ClickAction.SECONDARY) return false;
        if (!(otherStack.getItem() instanceof RunegraftItem graftItem)) return false;
        // A slot the player may not take from is left to vanilla, so the staff is not changed
        // there.
        if (!slot.mayPickup(player)) return false;

        Runegraft incoming = graftItem.asGraft();
        RunegraftRules.Result result = graft(stack, incoming);

        // APPLIED and UPGRADED each use up one runegraft. OCCUPIED and FULL leave the runegraft
        // stack as it is and say why. Any other result is silent.
        switch (result) {
            case APPLIED  -> consume(otherStack, cursorStackReference, player, incoming, stack, false);
            case UPGRADED -> consume(otherStack, cursorStackReference, player, incoming, stack, true);
            case OCCUPIED -> refuse(player, "message.mo_mana.runegraft_occupied", stack.getHoverName(), incoming.school().displayName());
            // For FULL the detail is the configured slot count, clamped as in graftSlots.
            case FULL     -> refuse(player, "message.mo_mana.runegraft_full", stack.getHoverName(), Component.literal(String.valueOf(graftSlots())));
            default       -> { }
        }
        // Returning true for every right-click with a runegraft, whatever the result, keeps
        // vanilla from also handling the click.
        return true;
    }

    private static void consume(ItemStack runegraft, SlotAccess cursorStackReference, Player player,
                                Runegraft incoming, ItemStack staff, boolean upgraded) {
        // shrink changes the cursor stack itself, so the held runegraft count drops by one.
        runegraft.shrink(1);
        // Clear the cursor once the runegraft stack is used up.
        if (runegraft.isEmpty()) cursorStackReference.set(ItemStack.EMPTY);
        // Sound and message go only to a ServerPlayer. The upgraded flag raises the pitch from 1.0
        // to 1.2 and picks the deepened message over the cut one.
        if (player instanceof ServerPlayer server) {
            server.playNotifySound(SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.7f, upgraded ? 1.2f : 1.0f);
            server.displayClientMessage(Component.translatable(
                            upgraded ? "message.mo_mana.runegraft_deepened" : "message.mo_mana.runegraft_cut",
                            incoming.displayName(), staff.getHoverName())
                    .withStyle(ChatFormatting.LIGHT_PURPLE), true);
        }
    }

    private static void refuse(Player player, String key, Component staffName, Component detail) {
        if (player instanceof ServerPlayer server) {
            server.displayClientMessage(Component.translatable(key, staffName, detail)
                    .withStyle(ChatFormatting.RED), true);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip,
                                TooltipFlag tooltipType) {
        MoManaConfig.Staves cfg = MoManaConfig.get().staves;
        RuneDefinition rune = rune();

        // The mana cost is passed as a long, so the tooltip shows it as a whole number.
        tooltip.add(Component.translatable("item.mo_mana.staff.quick_cast",
                        ManipulationTier.I.numeral(), school.displayName(), (long) cfg.quickCastMana)
                .withStyle(ChatFormatting.BLUE));
        if (rune != null && MoManaConfig.get().progression.unlockRunesFromStaves
                && !ViewerRuneKnowledge.knows(rune)) {
            // Only shown while the viewer doesn't know the rune yet.
            tooltip.add(Component.translatable("item.mo_mana.staff.teaches", school.displayName())
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
        }

        // List the grafts, then the free slots (or that the staff is full).
        for (Runegraft graft : graftsOn(stack)) {
            tooltip.add(Component.translatable("item.mo_mana.staff.graft", graft.displayName())
                    .withStyle(ChatFormatting.AQUA));
        }
        // graftsOn is read again here. With 3 slots and 1 graft, open is 2 and the free-slot line
        // shows. With no room left, open is 0 or less and the full line shows instead.
        int open = graftSlots() - graftsOn(stack).size();
        tooltip.add((open > 0
                ? Component.translatable("item.mo_mana.staff.graft_slots", open)
                : Component.translatable("item.mo_mana.staff.graft_full"))
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}

package dev.solbevan.mo_mana.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * A runegraft item of one {@link SpellSchool} and one {@link RunegraftTier}.
 *
 * <p>It has no use action of its own; it only describes its bonus in the tooltip
 * and can be turned into a {@link Runegraft}.
 */
public class RunegraftItem extends Item {
    private final SpellSchool school;
    private final RunegraftTier tier;

    public RunegraftItem(SpellSchool school, RunegraftTier tier, Properties settings) {
        super(settings);
        this.school = school;
        this.tier = tier;
    }

    public SpellSchool school() {
        return school;
    }

    public RunegraftTier tier() {
        return tier;
    }

    public Runegraft asGraft() {
        return new Runegraft(school, tier);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag tooltipType) {
        tooltip.add(Component.translatable("item.mo_mana.runegraft.bonus",
                        percent(tier.power()), school.displayName())
                .withStyle(ChatFormatting.AQUA));
        // GREATER is the highest tier, so only it shows the final line; any other tier is
        // described as upgradeable.
        tooltip.add(Component.translatable("item.mo_mana.runegraft.apply")
                .withStyle(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.translatable(tier == RunegraftTier.GREATER
                        ? "item.mo_mana.runegraft.final"
                        : "item.mo_mana.runegraft.upgradeable")
                .withStyle(ChatFormatting.DARK_GRAY));
    }

    /**
     * Rounds to a whole percent, e.g. 0.125 gives "13%" and 0.1 gives "10%".
     */
    private static String percent(double value) {
        return Math.round(value * 100) + "%";
    }
}

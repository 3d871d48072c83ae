/*
 * Makes a drinkable item. Using it starts drinking at once, with the drink animation, for
 * DRINK_TICKS ticks. When the drink finishes, the server adds the tier's share of the drinker's
 * max mana and takes one item from the stack.
 */
package dev.solbevan.mo_mana.item;

import dev.solbevan.mo_mana.mana.ManaData;
import dev.solbevan.mo_mana.mana.ManaManager;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A mana potion: drunk like any potion, it restores {@link ManaPotionTier#restoredShare()} of the
 * drinker's max mana, never past the maximum, and is used up.
 */
public class ManaPotionItem extends Item {

    /**
     * 32 ticks is 1.6 seconds at 20 ticks per second.
     */
    private static final int DRINK_TICKS = 32;

    private final ManaPotionTier tier;

    public ManaPotionItem(ManaPotionTier tier, Properties settings) {
        super(settings);
        this.tier = tier;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return DRINK_TICKS;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Only the server changes mana and the stack. The client returns the stack untouched.
        if (!level.isClientSide) {
            // This attaches a fresh pool on first use. For example, a greater potion on a max of
            // 100 adds 100 × 0.6 = 60.
            ManaData mana = ManaManager.of(entity);
            // addMana clamps at the maximum.
            mana.addMana(mana.getMaxMana() * tier.restoredShare());
            stack.consume(1, entity);
        }
        return stack;
    }
}

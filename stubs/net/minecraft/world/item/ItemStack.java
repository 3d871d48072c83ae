// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ItemStack (plain; only what mo' mana and the host call).
package net.minecraft.world.item;

import com.mojang.serialization.*;
import java.math.*;
import java.util.*;
import net.minecraft.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    @Nullable private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    /**
     * Always shrinks here; Minecraft's consume skips the shrink for an entity with infinite
     * materials, such as a creative-mode player.
     */
    public void consume(int n, @Nullable LivingEntity entity) { shrink(n); }

    public ItemStack split(int n) {
        ItemStack part = copy();
        part.setCount(Math.min(n, getCount()));
        shrink(part.getCount());
        return part;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) { return isEmpty() ? null : (T) patch.getOrDefault(type, item.components.get(type)); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T v = get(type);
        return v != null ? v : fallback;
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T set(DataComponentType<? super T> type, @Nullable T value) {
        if (isEmpty()) return null;
        T old = (T) get(type);
        // Setting null only drops the override here, so get falls back to the item's default;
        // Minecraft removes the component, and get then gives null.
        if (value == null || value.equals(item.components.get(type))) patch.remove(type);
        else patch.put(type, value);
        return old;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() || a.patch.equals(b.patch));
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.empty().append(getHoverName()).withStyle(getOrDefault(DataComponents.RARITY, Rarity.COMMON).color()));
        getItem().appendHoverText(this, context, lines, flag);
        ItemAttributeModifiers mods = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        if (!mods.modifiers().isEmpty()) {
            lines.add(Component.empty());
            // Every modifier goes under one main-hand heading here, whatever its slot; Minecraft
            // groups modifiers by equipment slot under translated headings.
            lines.add(Component.literal("When in Main Hand:").withStyle(ChatFormatting.GRAY));
            for (ItemAttributeModifiers.Entry e : mods.modifiers()) {
                boolean percent = e.modifier().operation() != AttributeModifier.Operation.ADD_VALUE;
                BigDecimal shown = BigDecimal.valueOf(e.modifier().amount() * (percent ? 100 : 1)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
                lines.add(Component.literal((shown.signum() >= 0 ? "+" : "") + shown.toPlainString() + (percent ? "% " : " "))
                        .append(Component.translatable(e.attribute().value().getDescriptionId())).withStyle(shown.signum() >= 0 ? ChatFormatting.BLUE : ChatFormatting.RED));
            }
        }
        return lines;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }
    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) { if (!isEmpty()) getItem().inventoryTick(this, level, entity, slot, selected); }

    public boolean overrideOtherStackedOnMe(ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess carried) {
        return getItem().overrideOtherStackedOnMe(this, other, slot, action, player, carried);
    }

    @SuppressWarnings("unchecked")
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag(), comps = new CompoundTag();
        // An empty stack saves as an empty tag here, whereas Minecraft's save throws
        // IllegalStateException for it.
        if (isEmpty()) return tag;
        tag.putString("id", getItem().toString());
        tag.putInt("count", count);
        patch.forEach((type, value) -> {
            if (type.codec() != null) comps.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), ((Codec<Object>) type.codec()).encode(value));
        });
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack parseOptional(CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, tag.getInt("count"));
        CompoundTag comps = tag.getCompound("components");
        for (String key : comps.getAllKeys()) {
            DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            if (type != null && type.codec() != null) stack.set(type, type.codec().decode(comps.get(key)));
        }
        return stack;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}

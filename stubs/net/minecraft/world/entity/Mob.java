// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Mob (plain; only what mo' mana and the host call).
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.control.*;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector(), targetSelector = new GoalSelector();
    protected LookControl lookControl = new LookControl(this);
    protected MoveControl moveControl = new MoveControl(this);
    protected PathNavigation navigation;
    private @Nullable LivingEntity target;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = createNavigation(level);
        if (!level.isClientSide) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0); }

    protected void registerGoals() {}
    protected PathNavigation createNavigation(Level level) { return new PathNavigation(this, level); }
    public PathNavigation getNavigation() { return navigation; }
    public MoveControl getMoveControl() { return moveControl; }
    public LookControl getLookControl() { return lookControl; }
    public @Nullable LivingEntity getTarget() { return target; }
    public void setTarget(@Nullable LivingEntity target) { this.target = target; }
    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            @Nullable SpawnGroupData groupData) {
        // groupData is returned with nothing else done; the game's version also adds a random
        // follow-range bonus and may make the mob left-handed.
        return groupData;
    }

    protected boolean shouldDespawnInPeaceful() { return false; }

    @Override protected void serverAiStep() {
        jumping = false;
        if (isRemoved()) return;
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
    }

    public boolean doHurtTarget(Entity target) {
        // Only the ATTACK_DAMAGE value is applied here; the game's version also adds weapon
        // enchantment bonuses and knockback.
        return target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return getBoundingBox().inflate(0.83, 0.0, 0.83).intersects(target.getBoundingBox());
    }

    @Override protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean byPlayer) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            // byPlayer is ignored and the item is dropped undamaged, while the game drops
            // equipment with a chance of 1 or less only when a player caused the death, and
            // damages it.
            if (!stack.isEmpty() && random.nextFloat() < dropChances.getOrDefault(slot, 0.085F)) {
                spawnAtLocation(stack);
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }

    // What the mob wears and holds is saved by slot, with the slot's drop chance when one was set.
    @Override public void addAdditionalSaveData(CompoundTag tag) {
        // The layout here, one "Equipment" compound keyed by slot name with "_drop" entries,
        // differs from the game's ArmorItems, HandItems, ArmorDropChances and HandDropChances
        // lists, so a tag saved by one does not load its equipment in the other.
        super.addAdditionalSaveData(tag);
        CompoundTag worn = new CompoundTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!getItemBySlot(slot).isEmpty()) worn.put(slot.name(), getItemBySlot(slot).save());
            if (dropChances.containsKey(slot)) worn.putFloat(slot.name() + "_drop", dropChances.get(slot));
        }
        tag.put("Equipment", worn);
    }

    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        CompoundTag worn = tag.getCompound("Equipment");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (worn.contains(slot.name())) setItemSlot(slot, ItemStack.parseOptional(worn.getCompound(slot.name())));
            if (worn.contains(slot.name() + "_drop")) setDropChance(slot, worn.getFloat(slot.name() + "_drop"));
        }
    }
}

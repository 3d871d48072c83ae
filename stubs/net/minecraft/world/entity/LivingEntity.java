// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.LivingEntity (plain; only what mo' mana and the host call).
package net.minecraft.world.entity;

import java.util.*;
import dev.architectury.event.events.common.EntityEvent;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.*;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private List<ItemAttributeModifiers.Entry> applied = List.of();
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO, xxa, yya, zza;
    public int deathTime;
    protected float lastHurt;
    protected boolean dead, jumping;
    private float speed, lastScale = 1.0F;
    private @Nullable LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp, lastHurtByPlayerTime, useItemRemaining;
    protected @Nullable Player lastHurtByPlayer;
    protected ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        setHealth(getMaxHealth());
        refreshDimensions();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.SCALE);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_HEALTH_ID, 1.0F); }

    public AttributeMap getAttributes() { return attributes; }
    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    private double attributeOr(Holder<Attribute> attribute, double fallback) {
        AttributeInstance instance = attributes == null ? null : attributes.getInstance(attribute);
        return instance == null ? fallback : instance.getValue();
    }

    @Override public float getScale() { return (float) attributeOr(Attributes.SCALE, 1.0); }
    public float getHealth() { return entityData.get(DATA_HEALTH_ID); }
    public void setHealth(float health) { entityData.set(DATA_HEALTH_ID, Mth.clamp(health, 0.0F, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    public void heal(float amount) { if (getHealth() > 0.0F) setHealth(getHealth() + amount); }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }
    @Override public boolean isPickable() { return !isRemoved(); }
    public boolean canBeSeenAsEnemy() { return isAlive() && !isSpectator(); }
    public boolean canAttack(LivingEntity target) { return target.canBeSeenAsEnemy(); }

    /**
     * Damage goes straight to health; the real method first reduces it for armor, enchantments,
     * Resistance and absorption, and handles shield blocking.
     */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        boolean fullHit = invulnerableTime <= 10;
        if (!fullHit && amount <= lastHurt) return false;
        setHealth(getHealth() - Math.max(0.0F, fullHit ? amount : amount - lastHurt));
        lastHurt = amount;
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living && attacker != this) setLastHurtByMob(living);
        if (attacker instanceof Player player) {
            lastHurtByPlayer = player;
            lastHurtByPlayerTime = 100;
        }
        if (fullHit) {
            invulnerableTime = 20;
            hurtMarked = true;
            Entity pusher = source.getDirectEntity() != null ? source.getDirectEntity() : attacker;
            if (pusher != null && pusher != this && !source.is(DamageTypeTags.IS_EXPLOSION)) knockback(0.4, pusher.getX() - getX(), pusher.getZ() - getZ());
        }
        if (isDeadOrDying()) die(source);
        return true;
    }

    /**
     * Uses a fixed 3-block safe distance; the real method reads the safe_fall_distance and
     * fall_damage_multiplier attributes.
     */
    @Override public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        int damage = Mth.ceil((distance - 3.0F) * multiplier);
        return damage > 0 && hurt(source, damage);
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - attributeOr(Attributes.KNOCKBACK_RESISTANCE, 0.0);
        if (strength <= 0.0 || x * x + z * z < 1.0E-5) return;
        hasImpulse = true;
        Vec3 v = getDeltaMovement(), push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(v.x / 2.0 - push.x, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - push.z);
    }

    /**
     * Only rolls the loot table; the real die also credits the killer, drops equipment and
     * experience, and sets the dying pose.
     */
    public void die(DamageSource source) {
        if (isRemoved() || dead || EntityEvent.LIVING_DEATH.invoker().die(this, source).isFalse()) return;
        dead = true;
        if (!(level() instanceof ServerLevel level)) return;
        LootParams.Builder params = new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, this)
                .withOptionalParameter(LootContextParams.ATTACKING_ENTITY, source.getEntity())
                .withOptionalParameter(LootContextParams.DIRECT_ATTACKING_ENTITY, source.getDirectEntity());
        if (lastHurtByPlayerTime > 0) params.withOptionalParameter(LootContextParams.LAST_DAMAGE_PLAYER, lastHurtByPlayer);
        for (ItemStack stack : level.getServer().getLootTable(getType().getDefaultLootTable()).getRandomItems(params.create())) {
            spawnAtLocation(stack);
        }
        dropCustomDeathLoot(level, source, lastHurtByPlayerTime > 0);
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean byPlayer) {}

    protected void tickDeath() {
        if (++deathTime >= 20 && !level().isClientSide && !isRemoved()) remove(RemovalReason.KILLED);
    }

    public @Nullable LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = tickCount;
    }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffect type = effect.getEffect().value();
        MobEffectInstance current = activeEffects.get(type);
        if (current == null) activeEffects.put(type, current = new MobEffectInstance(effect));
        else if (!current.update(effect)) return false;
        type.addAttributeModifiers(attributes, current.getAmplifier());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return List.copyOf(activeEffects.values()); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        effect.value().removeAttributeModifiers(attributes);
        return activeEffects.remove(effect.value()) != null;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slot(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slot(hand), stack); }
    private static EquipmentSlot slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    /**
     * Only the main-hand item's MAINHAND modifiers are tracked; the real method compares every
     * equipment slot.
     */
    protected void detectEquipmentUpdates() {
        ItemAttributeModifiers modifiers = getMainHandItem().get(DataComponents.ATTRIBUTE_MODIFIERS);
        List<ItemAttributeModifiers.Entry> wanted = modifiers == null ? List.of()
                : modifiers.modifiers().stream().filter(e -> e.slot() == EquipmentSlotGroup.MAINHAND).toList();
        if (wanted.equals(applied)) return;
        for (ItemAttributeModifiers.Entry e : applied) if (getAttribute(e.attribute()) != null) getAttribute(e.attribute()).removeModifier(e.modifier().id());
        for (ItemAttributeModifiers.Entry e : wanted) if (getAttribute(e.attribute()) != null) getAttribute(e.attribute()).addTransientModifier(e.modifier());
        applied = wanted;
        if (getHealth() > getMaxHealth()) setHealth(getMaxHealth());
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; }

    /**
     * The held stack is compared by identity, and onUseTick is never called; the real method
     * matches by item and runs onUseTick each tick.
     */
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        ItemStack used = useItem;
        if (getItemInHand(usedHand) != used) {
            stopUsingItem();
        } else if (--useItemRemaining <= 0 && !level().isClientSide) {
            ItemStack result = used.finishUsingItem(level(), this);
            stopUsingItem();
            if (result != used) setItemInHand(usedHand, result);
        }
    }

    @Override public void baseTick() {
        super.baseTick();
        if (invulnerableTime > 0) invulnerableTime--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) setLastHurtByMob(null);
        if (isDeadOrDying() && !isRemoved()) tickDeath();
        if (level().isClientSide) return;
        for (MobEffectInstance effect : getActiveEffects()) {
            if (!effect.tick(this) && activeEffects.get(effect.getEffect().value()) == effect) removeEffect(effect.getEffect());
        }
    }

    @Override public void tick() {
        super.tick();
        if (isRemoved()) return;
        updatingUsingItem();
        aiStep();
        if (!level().isClientSide) detectEquipmentUpdates();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        double dx = getX() - xo, dz = getZ() - zo;
        if (dx * dx + dz * dz > 0.0025) yBodyRot = getYRot();
        if (!(this instanceof Mob)) yHeadRot = getYRot();
        if (getScale() != lastScale) {
            lastScale = getScale();
            refreshDimensions();
        }
    }

    public void aiStep() {
        if (isDeadOrDying()) {
            xxa = yya = zza = 0.0F;
            jumping = false;
        } else if (!level().isClientSide) {
            serverAiStep();
        }
        if (jumping && isInWater()) setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0));
        else if (jumping && onGround()) setDeltaMovement(getDeltaMovement().x, 0.42, getDeltaMovement().z);
        travel(new Vec3(xxa, yya, zza));
    }

    protected void serverAiStep() {}

    /**
     * Ground friction is fixed at 0.546, which is 0.6 × 0.91, for every block; the real travel
     * reads the friction of the block below and also handles lava and elytra flight.
     */
    public void travel(Vec3 input) {
        boolean water = isInWater(), ground = onGround(), floating = isNoGravity();
        double gravity = floating || hasEffect(MobEffects.LEVITATION) ? 0.0 : 0.08;
        float accel = water ? 0.02F + speed * 0.1F : floating ? speed * 0.1F : ground ? speed : 0.02F;
        double len = input.lengthSqr(), sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
        Vec3 in = len < 1.0E-7 ? Vec3.ZERO : (len > 1.0 ? input.normalize() : input).scale(accel);
        setDeltaMovement(getDeltaMovement().add(in.x * cos - in.z * sin, in.y, in.z * cos + in.x * sin));
        move(getDeltaMovement());
        Vec3 v = getDeltaMovement();
        if (water) setDeltaMovement(v.x * 0.8, v.y * 0.8 - gravity / 4.0, v.z * 0.8);
        else if (floating) setDeltaMovement(v.scale(0.91));
        else setDeltaMovement(v.x * (ground ? 0.546 : 0.91), (v.y - gravity) * 0.98, v.z * (ground ? 0.546 : 0.91));
    }

    public void setSpeed(float speed) { this.speed = speed; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    public void setXxa(float strafe) { xxa = strafe; }
    public void setYya(float up) { yya = up; }
    public void setZza(float forward) { zza = forward; }

    public boolean hasLineOfSight(Entity other) {
        Vec3 from = getEyePosition(), to = other.getEyePosition();
        return other.level() == level() && to.distanceToSqr(from) <= 128.0 * 128.0
                && level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    @Override public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        tag.put("attributes", attributes.save());
        ListTag effects = new ListTag();
        for (MobEffectInstance e : activeEffects.values()) effects.add(e.save());
        tag.put("active_effects", effects);
    }

    @Override public void readAdditionalSaveData(CompoundTag tag) {
        attributes.load(tag.getList("attributes", Tag.TAG_COMPOUND));
        ListTag effects = tag.getList("active_effects", Tag.TAG_COMPOUND);
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance effect = MobEffectInstance.load(effects.getCompound(i));
            if (effect != null) addEffect(effect);
        }
        if (tag.contains("Health", Tag.TAG_ANY_NUMERIC)) setHealth(tag.getFloat("Health"));
        yHeadRot = yBodyRot = getYRot();
    }
}

// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.LivingEntity (plain; only what mo' mana and the host call).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.architectury.event.events.common.EntityEvent;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);

    private record Applied(Holder<Attribute> attribute, AttributeModifier modifier) {}

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private List<Applied> appliedEquipment = List.of();
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public int hurtTime, hurtDuration, deathTime;
    public float xxa, yya, zza;
    public boolean swinging;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    public int swingTime;
    protected float lastHurt;
    protected boolean dead;
    protected boolean jumping;
    private float speed;
    private float lastScale = 1.0F;
    private @Nullable LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private @Nullable Entity lastHurtMob;
    protected @Nullable Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    private @Nullable DamageSource lastDamageSource;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        setHealth(getMaxHealth());
        refreshDimensions();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.SCALE).add(Attributes.GRAVITY).add(Attributes.SAFE_FALL_DISTANCE)
                .add(Attributes.JUMP_STRENGTH);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { builder.define(DATA_HEALTH_ID, 1.0F); }

    public AttributeMap getAttributes() { return attributes; }
    public @Nullable AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public double getAttributeBaseValue(Holder<Attribute> attribute) { return attributes.getBaseValue(attribute); }

    private double attributeOr(Holder<Attribute> attribute, double fallback) {
        AttributeInstance instance = attributes == null ? null : attributes.getInstance(attribute);
        return instance == null ? fallback : instance.getValue();
    }

    @Override public float getScale() { return (float) attributeOr(Attributes.SCALE, 1.0); }

    public float getHealth() { return entityData.get(DATA_HEALTH_ID); }
    public void setHealth(float health) { entityData.set(DATA_HEALTH_ID, Mth.clamp(health, 0.0F, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (getHealth() > 0.0F) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }
    @Override public boolean isPickable() { return !isRemoved(); }
    @Override public boolean isPushable() { return isAlive() && !isSpectator(); }
    public boolean canBeSeenAsEnemy() { return !isInvulnerable() && isAlive() && !isSpectator(); }
    public boolean canAttack(LivingEntity target) { return target.canBeSeenAsEnemy(); }
    public @Nullable DamageSource getLastDamageSource() { return lastDamageSource; }

    @Override public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        boolean bypass = source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.FELL_OUT_OF_WORLD);
        boolean fullHit = true;
        if (invulnerableTime > 10 && !bypass) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fullHit = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtDuration = 10;
            hurtTime = 10;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living && attacker != this) setLastHurtByMob(living);
        if (attacker instanceof Player player) {
            lastHurtByPlayer = player;
            lastHurtByPlayerTime = 100;
        }
        if (fullHit) {
            hurtMarked = true;
            Entity pusher = source.getDirectEntity() != null ? source.getDirectEntity() : attacker;
            if (pusher != null && pusher != this && !source.is(DamageTypeTags.IS_EXPLOSION)) {
                knockback(0.4, pusher.getX() - getX(), pusher.getZ() - getZ());
            }
        }
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || amount <= 0.0F) return;
        lastDamageSource = source;
        setHealth(getHealth() - amount);
    }

    @Override public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        int damage = Mth.ceil((distance - attributeOr(Attributes.SAFE_FALL_DISTANCE, 3.0)) * multiplier);
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - attributeOr(Attributes.KNOCKBACK_RESISTANCE, 0.0);
        if (strength <= 0.0 || x * x + z * z < 1.0E-5) return;
        hasImpulse = true;
        Vec3 v = getDeltaMovement();
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(v.x / 2.0 - push.x, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - push.z);
    }

    @Override public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (EntityEvent.LIVING_DEATH.invoker().die(this, source).isFalse()) return;
        dead = true;
        if (level() instanceof ServerLevel server) dropAllDeathLoot(server, source);
    }

    public boolean isDeadFlag() { return dead; }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        boolean byPlayer = lastHurtByPlayerTime > 0;
        dropFromLootTable(source, byPlayer);
        dropCustomDeathLoot(level, source, byPlayer);
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean byPlayer) {}

    public ResourceKey<LootTable> getLootTable() { return getType().getDefaultLootTable(); }

    protected void dropFromLootTable(DamageSource source, boolean byPlayer) {
        MinecraftServer server = getServer();
        if (server == null || !(level() instanceof ServerLevel level)) return;
        LootParams.Builder params = new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, this)
                .withParameter(LootContextParams.ORIGIN, position()).withParameter(LootContextParams.DAMAGE_SOURCE, source)
                .withOptionalParameter(LootContextParams.ATTACKING_ENTITY, source.getEntity())
                .withOptionalParameter(LootContextParams.DIRECT_ATTACKING_ENTITY, source.getDirectEntity());
        if (byPlayer && lastHurtByPlayer != null) {
            params.withParameter(LootContextParams.LAST_DAMAGE_PLAYER, lastHurtByPlayer).withLuck(lastHurtByPlayer.getLuck());
        }
        for (ItemStack stack : server.getLootTable(getLootTable()).getRandomItems(params.create())) spawnAtLocation(stack);
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !level().isClientSide && !isRemoved()) remove(RemovalReason.KILLED);
    }

    public @Nullable LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    public void setLastHurtByMob(@Nullable LivingEntity mob) {
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = tickCount;
    }

    public void setLastHurtMob(Entity entity) { lastHurtMob = entity instanceof LivingEntity ? entity : null; }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        if (!canBeAffected(effect)) return false;
        MobEffect type = effect.getEffect().value();
        MobEffectInstance current = activeEffects.get(type);
        if (current == null) {
            MobEffectInstance copy = new MobEffectInstance(effect);
            activeEffects.put(type, copy);
            type.addAttributeModifiers(attributes, copy.getAmplifier());
            type.onEffectStarted(this, copy.getAmplifier());
            return true;
        }
        if (!current.update(effect)) return false;
        type.removeAttributeModifiers(attributes);
        type.addAttributeModifiers(attributes, current.getAmplifier());
        return true;
    }

    public boolean canBeAffected(MobEffectInstance effect) { return true; }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return List.copyOf(activeEffects.values()); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed != null) effect.value().removeAttributeModifiers(attributes);
        return removed != null;
    }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        for (MobEffectInstance e : getActiveEffects()) removeEffect(e.getEffect());
        return any;
    }

    protected void tickEffects() {
        for (MobEffectInstance effect : getActiveEffects()) {
            if (!effect.tick(this) && activeEffects.get(effect.getEffect().value()) == effect) removeEffect(effect.getEffect());
        }
    }

    @Override public boolean isCurrentlyGlowing() { return super.isCurrentlyGlowing() || hasEffect(MobEffects.GLOWING); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    protected void detectEquipmentUpdates() {
        List<Applied> wanted = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            ItemAttributeModifiers modifiers = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
            if (modifiers == null) continue;
            for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
                if (entry.slot().test(slot)) wanted.add(new Applied(entry.attribute(), entry.modifier()));
            }
        }
        if (wanted.equals(appliedEquipment)) return;
        for (Applied a : appliedEquipment) {
            AttributeInstance instance = getAttribute(a.attribute());
            if (instance != null) instance.removeModifier(a.modifier().id());
        }
        for (Applied a : wanted) {
            AttributeInstance instance = getAttribute(a.attribute());
            if (instance != null) instance.addOrUpdateTransientModifier(a.modifier());
        }
        appliedEquipment = List.copyOf(wanted);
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
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand; }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand) != useItem) {
            stopUsingItem();
        } else if (--useItemRemaining <= 0 && !level().isClientSide) {
            completeUsingItem();
        }
    }

    protected void completeUsingItem() {
        InteractionHand hand = usedHand;
        ItemStack used = useItem;
        ItemStack result = used.finishUsingItem(level(), this);
        stopUsingItem();
        if (result != used) setItemInHand(hand, result);
    }

    public void swing(InteractionHand hand) {
        swinging = true;
        swingTime = 0;
        swingingArm = hand;
    }

    @Override public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        else lastHurtByPlayer = null;
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) setLastHurtByMob(null);
        if (isDeadOrDying() && !isRemoved()) tickDeath();
        if (!level().isClientSide) tickEffects();
    }

    @Override public void tick() {
        super.tick();
        if (isRemoved()) return;
        updatingUsingItem();
        aiStep();
        if (!level().isClientSide) detectEquipmentUpdates();
        if (swinging && ++swingTime >= 6) swinging = false;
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
        } else if (isEffectiveAi()) {
            serverAiStep();
        }
        if (jumping) {
            if (isInWater()) setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0));
            else if (onGround()) jumpFromGround();
        }
        travel(new Vec3(xxa, yya, zza));
    }

    protected void serverAiStep() {}

    protected void jumpFromGround() {
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x, attributeOr(Attributes.JUMP_STRENGTH, 0.42), v.z);
        hasImpulse = true;
    }

    public void travel(Vec3 input) {
        double gravity = isNoGravity() ? 0.0 : attributeOr(Attributes.GRAVITY, 0.08);
        if (isInWater()) {
            moveRelative(0.02F + getSpeed() * 0.1F, input);
            move(getDeltaMovement());
            Vec3 v = getDeltaMovement().scale(0.8);
            setDeltaMovement(v.x, v.y - gravity / 4.0, v.z);
        } else if (isNoGravity()) {
            moveRelative(getSpeed() * 0.1F, input);
            move(getDeltaMovement());
            setDeltaMovement(getDeltaMovement().scale(0.91));
        } else {
            boolean ground = onGround();
            moveRelative(ground ? getSpeed() : 0.02F, input);
            move(getDeltaMovement());
            Vec3 v = getDeltaMovement();
            float friction = ground ? 0.546F : 0.91F;
            setDeltaMovement(v.x * friction, (v.y - gravity) * 0.98, v.z * friction);
        }
    }

    public void moveRelative(float acceleration, Vec3 input) {
        double len = input.lengthSqr();
        if (len < 1.0E-7) return;
        Vec3 in = (len > 1.0 ? input.normalize() : input).scale(acceleration);
        double rad = Math.toRadians(getYRot());
        double s = Math.sin(rad), c = Math.cos(rad);
        addDeltaMovement(new Vec3(in.x * c - in.z * s, in.y, in.z * c + in.x * s));
    }

    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    public void setXxa(float strafe) { xxa = strafe; }
    public void setYya(float up) { yya = up; }
    public void setZza(float forward) { zza = forward; }
    @Override public float getYHeadRot() { return yHeadRot; }
    @Override public void setYHeadRot(float rot) { yHeadRot = rot; }
    @Override public void setYBodyRot(float rot) { yBodyRot = rot; }

    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        Vec3 from = getEyePosition(), to = other.getEyePosition();
        if (to.distanceToSqr(from) > 128.0 * 128.0) return false;
        return level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType()
                == HitResult.Type.MISS;
    }

    @Override public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        tag.putInt("HurtTime", hurtTime);
        tag.putInt("DeathTime", deathTime);
        tag.put("attributes", attributes.save());
        if (!activeEffects.isEmpty()) {
            ListTag effects = new ListTag();
            for (MobEffectInstance e : activeEffects.values()) effects.add(e.save());
            tag.put("active_effects", effects);
        }
        ListTag items = new ListTag();
        for (Map.Entry<EquipmentSlot, ItemStack> e : equipment.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            CompoundTag item = new CompoundTag();
            item.putString("Slot", e.getKey().getName());
            item.put("Item", e.getValue().save());
            items.add(item);
        }
        if (!items.isEmpty()) tag.put("equipment", items);
    }

    @Override public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("attributes", Tag.TAG_LIST)) attributes.load(tag.getList("attributes", Tag.TAG_COMPOUND));
        ListTag effects = tag.getList("active_effects", Tag.TAG_COMPOUND);
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance effect = MobEffectInstance.load(effects.getCompound(i));
            if (effect != null) addEffect(effect);
        }
        ListTag items = tag.getList("equipment", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.getCompound(i);
            setItemSlot(EquipmentSlot.byName(item.getString("Slot")), ItemStack.parseOptional(item.getCompound("Item")));
        }
        if (tag.contains("Health", Tag.TAG_ANY_NUMERIC)) setHealth(tag.getFloat("Health"));
        hurtTime = tag.getInt("HurtTime");
        deathTime = tag.getInt("DeathTime");
    }
}

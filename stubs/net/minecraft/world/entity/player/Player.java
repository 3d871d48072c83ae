// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Player (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import dev.architectury.event.events.common.TickEvent;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        // The real player takes its UUID from its game profile; this stub always derives the
        // offline UUID from the name.
        setUUID(createPlayerUUID(name));
    }

    public static UUID createPlayerUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    public String getGameProfileName() { return name; }
    @Override public Component getName() { return Component.literal(name); }
    @Override public String getScoreboardName() { return name; }
    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public void displayClientMessage(Component message, boolean actionBar) {}
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    private int index(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.selected : slot == EquipmentSlot.OFFHAND ? 40 : 34 + slot.ordinal();
    }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(index(slot)); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(index(slot), stack); }

    @Override public void tick() {
        TickEvent.PLAYER_PRE.invoker().tick(this);
        super.tick();
        TickEvent.PLAYER_POST.invoker().tick(this);
    }

    @Override public void aiStep() {
        cooldowns.tick();
        inventory.tick();
        super.aiStep();
    }

    @Override protected void tickDeath() { deathTime++; }

    /**
     * Only inventory and selected slot are saved; the real player also saves experience, food,
     * abilities and the ender chest.
     */
    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put("Inventory", inventory.save());
        tag.putInt("SelectedItemSlot", inventory.selected);
    }

    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
        inventory.selected = tag.getInt("SelectedItemSlot");
    }
}

package dev.solbevan.mo_mana;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.solbevan.mo_mana.command.MoManaCommand;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.entity.ModEntities;
import dev.solbevan.mo_mana.entity.WizardSpawns;
import dev.solbevan.mo_mana.ground.GroundSynergy;
import dev.solbevan.mo_mana.ground.GroundTicker;
import dev.solbevan.mo_mana.item.ModItems;
import dev.solbevan.mo_mana.item.RunegraftLoot;
import dev.solbevan.mo_mana.item.StaffLoot;
import dev.solbevan.mo_mana.item.TattooLoot;
import dev.solbevan.mo_mana.item.Tattoos;
import dev.solbevan.mo_mana.mana.ManaAttributes;
import dev.solbevan.mo_mana.mana.ManaManager;
import dev.solbevan.mo_mana.network.MoManaNetworking;
import dev.solbevan.mo_mana.rune.RuneKnowledgeManager;
import dev.solbevan.mo_mana.sound.ModSounds;
import dev.solbevan.mo_mana.spell.FrostRush;
import dev.solbevan.mo_mana.spell.SignatureSpells;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The common entry point: the mod id, the shared logger and namespaced ids. */
public final class MoMana {

    public static final String MOD_ID = "mo_mana";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private MoMana() {
    }

    /**
     * Starts the mod on both sides; the platform's entry point calls it once. The config is loaded
     * first, because the attribute and entity registrations read it.
     */
    public static void init() {
        MoManaConfig.load();
        ManaAttributes.register();
        ModSounds.register();
        // Entity types first: the wizard spawn egg is built from its type.
        ModEntities.register();
        // Items are registered after the entity types they are built from.
        ModItems.register();
        WizardSpawns.register();
        StaffLoot.register();
        TattooLoot.register();
        RunegraftLoot.register();
        Tattoos.registerLifecycleHooks();
        ManaManager.registerLifecycleHooks();
        RuneKnowledgeManager.registerLifecycleHooks();
        MoManaNetworking.registerCommon();
        CommandRegistrationEvent.EVENT.register(MoManaCommand::register);
        // After each level's tick: the ground first, then frost rush.
        TickEvent.SERVER_LEVEL_POST.register(level -> {
            GroundTicker.tick(level);
            FrostRush.tick(level);
        });
        // Frost rush state is dropped when its level unloads.
        LifecycleEvent.SERVER_LEVEL_UNLOAD.register(FrostRush::clear);
        // Ground synergy is kept per player UUID and dropped when that player quits.
        PlayerEvent.PLAYER_QUIT.register(player -> GroundSynergy.forget(player.getUUID()));
        SignatureSpells.register();
    }

    /** {@code mo_mana:<path>}. */
    public static ResourceLocation id(String path) {
        // id("root") gives mo_mana:root.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}

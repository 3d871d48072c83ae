package dev.solbevan.mo_mana.advancement;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The mod's advancements (data/mo_mana/advancement), granted from code. */
public final class ModAdvancements {

    /** Learning a first rune. */
    public static final ResourceLocation ROOT = MoMana.id("root");
    /** Taking a tattoo. */
    public static final ResourceLocation RUNE_PRISON = MoMana.id("rune_prison");
    /** One crackling lance striking points at least 6 blocks apart. */
    public static final ResourceLocation THINKING_IN_ABSOLUTES = MoMana.id("thinking_in_absolutes");
    /** A meteor hitting a sniffer. */
    public static final ResourceLocation BLAST_FROM_THE_PAST = MoMana.id("blast_from_the_past");
    /** An annihilator killing an unhurt target in one hit. */
    public static final ResourceLocation DISINTEGRATED = MoMana.id("disintegrated");

    private ModAdvancements() {
    }

    /** Awards every criterion of the advancement; an unknown id is logged and skipped. */
    public static void grant(ServerPlayer player, ResourceLocation id) {
        MinecraftServer server = player.getServer();
        // Without a server there is nothing to award.
        if (server == null) return;
        AdvancementHolder holder = server.getAdvancements().get(id);
        if (holder == null) {
            MoMana.LOGGER.warn("Cannot grant unknown advancement {}", id);
            return;
        }
        // Awarding every criterion completes the advancement whatever its requirements combine.
        for (String criterion : holder.value().criteria().keySet()) {
            player.getAdvancements().award(holder, criterion);
        }
    }
}

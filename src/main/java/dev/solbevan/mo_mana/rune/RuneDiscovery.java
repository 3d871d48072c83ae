package dev.solbevan.mo_mana.rune;

import dev.solbevan.mo_mana.advancement.ModAdvancements;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.item.Tattoos;
import dev.solbevan.mo_mana.network.MoManaNetworking;
import dev.solbevan.mo_mana.sound.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

/**
 * Grant pathway shared by every way a rune can be learned. Learning syncs the knowledge to the
 * client, announces itself with a cue, and opens more skin to tattoos.
 */
public final class RuneDiscovery {

	/** Where a rune was learned from, controlling whether it is announced. */
	public enum Source {
		/** Granted by command. */
		COMMAND,
		/** Part of the starting kit. Silent, no fanfare. */
		STARTING,
		/** Found in the world during exploration. */
		DISCOVERED,
		/** Learned through a staff. */
		STAFF
	}

	private RuneDiscovery() {
	}

	/**
	 * Learns a rune. Returns {@code false} when it was already known so nothing is announced a
	 * second time.
	 */
	public static boolean learn(ServerPlayer player, RuneDefinition rune, Source source) {
		// Learning goes through the player's knowledge store; unlockRune returning false means the
		// rune was already known, so nothing below runs and no cue repeats.
		RuneKnowledge knowledge = RuneKnowledgeManager.of(player);
		if (!knowledge.unlockRune(rune)) {
			return false;
		}
		// Marked dirty and synced before announcing, so the client already knows the rune when the
		// title and chat line arrive.
		knowledge.markDirty();
		MoManaNetworking.syncRuneKnowledge(player);
		announce(player, rune, source);
		grantSkin(player, source);
		ModAdvancements.grant(player, ModAdvancements.ROOT);
		return true;
	}

	/**
	 * Every rune learned opens more skin to tattoos.
	 */
	private static void grantSkin(final ServerPlayer player, final Source source) {
		// Zero or negative capacity turns the skin grant off entirely, including the dirty mark
		// and the chat line.
		int places = MoManaConfig.get().tattoos.capacityPerRune;
		if (places <= 0) {
			return;
		}
		Tattoos.of(player).markDirty();
		// Same silence rule as announce: starting runes and disabled announcements show no
		// message.
		if (source != Source.STARTING && MoManaConfig.get().progression.announceDiscoveries) {
			player.displayClientMessage(Component.translatable("message.mo_mana.tattoo_capacity_earned",
					places).withStyle(ChatFormatting.LIGHT_PURPLE), false);
		}
	}

	/**
	 * Shows a title, a chat line and a sound for a newly learned rune, unless announcements are
	 * off or the rune is a starting one.
	 */
	public static void announce(ServerPlayer player, RuneDefinition rune, Source source) {
		if (!MoManaConfig.get().progression.announceDiscoveries || source == Source.STARTING) {
			return;
		}
		// Title timing in ticks: 10 fade in, 50 hold, 20 fade out, so about 4 seconds on screen.
		player.connection.sendPacket(new ClientboundSetTitlesAnimationPacket(10, 50, 20));
		player.connection.sendPacket(new ClientboundSetTitleTextPacket(rune.displayName().copy()
				.withStyle(style -> style.withColor(rune.color()))));
		player.connection.sendPacket(new ClientboundSetSubtitleTextPacket(
				Component.translatable("message.mo_mana.rune_understood").withStyle(ChatFormatting.GRAY)));
		player.displayClientMessage(Component.translatable("message.mo_mana.rune_learned",
				rune.displayName().copy().withStyle(style -> style.withColor(rune.color())))
				.withStyle(ChatFormatting.LIGHT_PURPLE), false);
		player.playNotifySound(ModSounds.CAST_PREPARED, SoundSource.PLAYERS, 0.9F, 1.2F);
	}
}

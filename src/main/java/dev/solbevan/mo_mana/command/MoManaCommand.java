/*
 * Builds the /mo_mana Brigadier command tree and routes each leaf to a private handler that reads
 * or changes per-player state through ManaManager, RuneKnowledgeManager and Tattoos, or reloads
 * and resets MoManaConfig. Each handler reports through the source's sendSuccess or sendFailure
 * and returns a count that becomes the command's result: the targets processed, the runes changed,
 * the spells listed or the players synced. Target lists come from EntityArgument; where a branch
 * takes no targets, the calling player is used. The only shared state is the static ADMIN
 * predicate and the RUNE_SUGGESTIONS provider, which the rune arguments reuse.
 */
package dev.solbevan.mo_mana.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.catastrophe.CatastropheManager;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.form.SpellForm;
import dev.solbevan.mo_mana.form.SpellFormRegistry;
import dev.solbevan.mo_mana.item.SpellSchool;
import dev.solbevan.mo_mana.item.TattooData;
import dev.solbevan.mo_mana.item.TattooType;
import dev.solbevan.mo_mana.item.Tattoos;
import dev.solbevan.mo_mana.mana.ManaData;
import dev.solbevan.mo_mana.mana.ManaManager;
import dev.solbevan.mo_mana.manipulation.ManipulationTier;
import dev.solbevan.mo_mana.manipulation.TierThresholds;
import dev.solbevan.mo_mana.network.MoManaNetworking;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.rune.RuneDefinitionRegistry;
import dev.solbevan.mo_mana.rune.RuneDefinitions;
import dev.solbevan.mo_mana.rune.RuneDiscovery;
import dev.solbevan.mo_mana.rune.RuneKnowledge;
import dev.solbevan.mo_mana.rune.RuneKnowledgeManager;
import dev.solbevan.mo_mana.spell.SpellBehaviourRegistry;
import dev.solbevan.mo_mana.spell.SpellNames;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
	Commands under {@code /mo_mana}. {@code showOwnTattoos} is open to anyone; every other group
	requires gamemaster permission (level 2).
 */
public final class MoManaCommand
{
	/**
	 * Applied with requires() on each gamemaster branch, so sources without permission level 2 do
	 * not see or run those branches; showOwnTattoos has no requires() and stays open.
	 */
	private static final Predicate<CommandSourceStack> ADMIN = source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS);

	private MoManaCommand() {}

	public static void register(
		CommandDispatcher<CommandSourceStack> dispatcher,
		CommandBuildContext registryAccess,
		Commands.CommandSelection environment)
	{
		// The runes and config literals have no executes of their own, so a subcommand must follow
		// them. The no-target forms call getPlayerOrException, so they fail when run from a source
		// that is not a player, such as the console.
		dispatcher.register(Commands.literal("mo_mana")
			// /mo_mana showOwnTattoos [visible]: anyone
			.then(Commands.literal("showOwnTattoos")
				.executes(context -> setOwnTattoosVisible(context.getSource(), null))
				.then(Commands.argument("visible", BoolArgumentType.bool())
					.executes(context -> setOwnTattoosVisible(
						context.getSource(),
						BoolArgumentType.getBool(context, "visible")))))
			// /mo_mana infinite <targets> [enabled]: gamemaster
			.then(Commands.literal("infinite")
				.requires(ADMIN)
				.then(Commands.argument("targets", EntityArgument.players())
					.executes(context -> setInfinite(
						context.getSource(),
						EntityArgument.getPlayers(context, "targets"),
						true))
					.then(Commands.argument("enabled", BoolArgumentType.bool())
						.executes(context -> setInfinite(
							context.getSource(),
							EntityArgument.getPlayers(context, "targets"),
							BoolArgumentType.getBool(context, "enabled"))))))
			// /mo_mana runes: gamemaster
			.then(Commands.literal("runes")
				.requires(ADMIN)
				.then(Commands.literal("unlock")
					.then(Commands.argument("targets", EntityArgument.players())
						.then(Commands.argument("rune", StringArgumentType.word())
							.suggests(RUNE_SUGGESTIONS)
							.executes(context -> setKnown(
								context.getSource(),
								EntityArgument.getPlayers(context, "targets"),
								StringArgumentType.getString(context, "rune"),
								true)))))
				.then(Commands.literal("lock")
					.then(Commands.argument("targets", EntityArgument.players())
						.then(Commands.argument("rune", StringArgumentType.word())
							.suggests(RUNE_SUGGESTIONS)
							.executes(context -> setKnown(
								context.getSource(),
								EntityArgument.getPlayers(context, "targets"),
								StringArgumentType.getString(context, "rune"),
								false)))))
				.then(Commands.literal("list")
					.executes(context -> listRunes(
						context.getSource(),
						List.of(context.getSource().getPlayerOrException())))
					.then(Commands.argument("targets", EntityArgument.players())
						.executes(context -> listRunes(
							context.getSource(),
							EntityArgument.getPlayers(context, "targets"))))))
			// /mo_mana spells [rune] — gamemaster
			.then(Commands.literal("spells")
				.requires(ADMIN)
				.executes(context -> listSpells(context.getSource(), null))
				.then(Commands.argument("rune", StringArgumentType.word())
					.suggests(RUNE_SUGGESTIONS)
					.executes(context -> listSpells(
						context.getSource(),
						StringArgumentType.getString(context, "rune")))))
			// /mo_mana tattoos [targets] — gamemaster
			.then(Commands.literal("tattoos")
				.requires(ADMIN)
				.executes(context -> listTattoos(
					context.getSource(),
					List.of(context.getSource().getPlayerOrException())))
				.then(Commands.argument("targets", EntityArgument.players())
					.executes(context -> listTattoos(
						context.getSource(),
						EntityArgument.getPlayers(context, "targets")))))
			// /mo_mana config
			.then(Commands.literal("config")
				.requires(ADMIN)
				.then(Commands.literal("reload")
					.executes(context -> reload(context.getSource())))
				.then(Commands.literal("reset")
					.executes(context -> resetConfig(context.getSource()))))
			// /mo_mana query — gamemaster
			.then(Commands.literal("query")
				.requires(ADMIN)
				.executes(context -> query(
					context.getSource(),
					List.of(context.getSource().getPlayerOrException())))
				.then(Commands.argument("targets", EntityArgument.players())
					.executes(context -> query(
						context.getSource(),
						EntityArgument.getPlayers(context, "targets"))))));
	}

	/**
	 * A null visible means toggle rather than set.
	 */
	private static int setOwnTattoosVisible(CommandSourceStack source, @Nullable Boolean visible)
		throws CommandSyntaxException
	{
		// The command acts only on the calling player's own tattoo data.
		ServerPlayer player = source.getPlayerOrException();
		TattooData data = Tattoos.of(player);
		// When toggling, the wanted visibility is the current hidden flag. Example: if the tattoos
		// are hidden, isHidden() is true, so wanted is true and setHidden(false) shows them.
		boolean wanted = visible != null ? visible : data.isHidden();
		data.setHidden(!wanted);
		// The final false keeps this feedback to the caller and does not echo it to other
		// operators.
		source.sendSuccess(
			() -> Component.translatable(
				wanted
					? "commands.mo_mana.show_own_tattoos.on"
					: "commands.mo_mana.show_own_tattoos.off")
				.withStyle(ChatFormatting.AQUA),
			false);
		return 1;
	}

	/**
	 * Turns infinite mana on or off for each target and notifies both the players and the source.
	 */
	private static int setInfinite(
		CommandSourceStack source,
		Collection<ServerPlayer> targets,
		boolean enabled)
	{
		for (ServerPlayer player : targets) {
			ManaData data = ManaManager.of(player);
			data.setInfiniteMana(enabled);
			// Only enabling touches current mana; disabling leaves the current value as it is.
			if (enabled) {
				// Fill up right away.
				data.setCurrentMana(data.getMaxMana());
			}
			player.displayClientMessage(
				Component.translatable(
						enabled
							? "message.mo_mana.infinite_enabled"
							: "message.mo_mana.infinite_disabled")
					.withStyle(ChatFormatting.LIGHT_PURPLE),
				false);
		}
		// The count picks the message variant below and is also the command's result.
		int count = targets.size();
		String key = enabled
			? "commands.mo_mana.infinite.on"
			: "commands.mo_mana.infinite.off";
		// One target gives a ".single" message with that player's name; any other count gives
		// ".multiple" with the number.
		if (count == 1) {
			ServerPlayer only = targets.iterator().next();
			source.sendSuccess(
				() -> Component.translatable(key + ".single", only.getDisplayName()),
				true);
		} else {
			source.sendSuccess(
				() -> Component.translatable(key + ".multiple", count),
				true);
		}
		return count;
	}

	/**
		Suggests {@code all} plus each registered rune's short id.
	*/
	private static final SuggestionProvider<CommandSourceStack> RUNE_SUGGESTIONS =
		(context, builder) -> {
			// Options are "all" followed by each rune id's path only, with no namespace; setKnown
			// and listSpells turn such a path back into a full id through MoMana.id.
			// SharedSuggestionProvider.suggest keeps only options that match what has been typed
			// so far.
			List<String> options = new ArrayList<>();
			options.add("all");
			for (RuneDefinition rune : RuneDefinitionRegistry.all()) {
				options.add(rune.id().getPath());
			}
			return SharedSuggestionProvider.suggest(options, builder);
		};

	private static int setKnown(
		CommandSourceStack source,
		Collection<ServerPlayer> targets,
		String runeArg,
		boolean unlock)
	{
		// Legacy rune ids are mapped onto their current definitions.
		boolean all = "all".equalsIgnoreCase(runeArg);
		// Any spelling of "all" bypasses the lookup. Otherwise migrateLegacy resolves the id, and
		// null is treated as an unknown rune.
		RuneDefinition single = all
			? null
			: RuneDefinitions.migrateLegacy(MoMana.id(runeArg));
		// An unknown rune fails before any player is touched and returns 0.
		if (!all && single == null) {
			source.sendFailure(Component.translatable(
				"commands.mo_mana.runes.unknown",
				runeArg));
			return 0;
		}

		// Counts players whose knowledge changed, so it can be lower than the number of targets.
		int changed = 0;
		for (ServerPlayer player : targets) {
			RuneKnowledge knowledge = RuneKnowledgeManager.of(player);
			// The all branch counts every target as changed, whether or not it already knew or
			// lacked every rune.
			if (all) {
				if (unlock) {
					knowledge.unlockAll();
				} else {
					knowledge.forgetAll();
				}
				changed++;
			} else if (unlock) {
				// Single unlocks go through RuneDiscovery, which reports whether anything changed.
				if (RuneDiscovery.learn(player, single, RuneDiscovery.Source.COMMAND)) {
					changed++;
				}
				continue;
			} else if (knowledge.lockRune(single)) {
				changed++;
			}
			// Reached only for the all branch and for single locks.
			knowledge.markDirty();
			// Only unlocking notifies the player.
			if (unlock) {
				player.displayClientMessage(
					Component.translatable(
							"message.mo_mana.rune_learned",
							Component.translatable("commands.mo_mana.runes.all"))
						.withStyle(ChatFormatting.LIGHT_PURPLE),
					false);
			}
		}

		// single cannot be null here, since the early return handles an unknown single rune.
		String label = all ? "all runes" : single.id().getPath();
		// Copied into an effectively final local so the feedback lambda can capture it.
		int count = changed;
		// Broadcast to operators (true), unlike the per-player listing output.
		source.sendSuccess(
			() -> Component.translatable(
				unlock ? "commands.mo_mana.runes.unlocked" : "commands.mo_mana.runes.locked",
				label,
				count),
			true);
		return count;
	}

	/**
	 * Builds a grey line with the mana bands for the three tiers, taken from this player's max
	 * mana and mana efficiency.
	 */
	private static Component tierSummary(ServerPlayer player)
	{
		ManaData data = ManaManager.of(player);
		// Example: tierTwo 50 and tierThree 120 print "  tiers: <50 / 50-119 / 120+". The Math.max
		// keeps the middle band's upper end from falling below its lower end when the two
		// thresholds are close; if both are 50, it prints "50-50".
		TierThresholds thresholds = TierThresholds.of(
			data.getMaxMana(),
			data.getManaEfficiency());
		// Kept as a literal rather than a lang key.
		return Component.literal(String.format(
			"  tiers: <%.0f / %.0f-%.0f / %.0f+",
			thresholds.tierTwo(),
			thresholds.tierTwo(),
			Math.max(thresholds.tierTwo(), thresholds.tierThree() - 1.0),
			thresholds.tierThree()))
			.withStyle(ChatFormatting.DARK_GRAY);
	}

	/**
		Where to find a rune: the advancement that grants it, plus staff of the same school when
		staff unlocking is enabled.
	*/
	private static Component advancementHint(RuneDefinition rune)
	{
		// Advancement names are looked up by the rune id's path, so config keys must use the path
		// without the namespace.
		MoManaConfig.Progression cfg = MoManaConfig.get().progression;
		String advancement = cfg.runeAdvancements.get(rune.id().getPath());
		Component hint = Component.empty();
		// The advancement hint needs both a configured mapping and unlockRunesFromAdvancements set
		// to true.
		if (advancement != null && cfg.unlockRunesFromAdvancements) {
			// copy() gives a mutable component to append to, so the hint builds up across both
			// checks.
			hint = hint.copy().append(Component.literal("  <- " + advancement)
				.withStyle(ChatFormatting.DARK_AQUA));
		}
		// The school is matched by the path of the rune's manipulation id. When no school matches,
		// byPath returns null and no staff hint is added.
		SpellSchool school = SpellSchool.byPath(rune.manipulation().id().getPath());
		// Both hints can appear on the same line when both settings are on.
		if (school != null && cfg.unlockRunesFromStaves) {
			hint = hint.copy().append(Component.translatable(
					"commands.mo_mana.runes.or_staff",
					school.displayName())
				.withStyle(ChatFormatting.DARK_PURPLE));
		}
		return hint;
	}

	/**
	 * Prints one line per registered rune for each target, with a check box for known or unknown.
	 * The result is the number of targets, not the number of lines.
	 */
	private static int listRunes(CommandSourceStack source, Collection<ServerPlayer> targets)
	{
		for (ServerPlayer player : targets) {
			RuneKnowledge knowledge = RuneKnowledgeManager.of(player);
			for (RuneDefinition rune : RuneDefinitionRegistry.all()) {
				// tierSummary is rebuilt for every rune even though it depends only on the player,
				// so every line for a given player shows the same tier bands.
				boolean known = knowledge.knowsRune(rune);
				Component line = Component.empty()
					.append(Component.literal(known ? "[x] " : "[ ] ")
						.withStyle(known ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY))
					.append(rune.displayName().copy()
						.withStyle(style -> style.withColor(rune.color())))
					.append(Component.literal("  " + rune.manipulation().id().getPath())
						.withStyle(ChatFormatting.DARK_GRAY))
					.append(tierSummary(player))
					// Hint where an unknown rune can be found.
					.append(known ? Component.empty() : advancementHint(rune));
				source.sendSuccess(() -> line, false);
			}
		}
		return targets.size();
	}

	/**
		Lists the spell name for every rune, tier and form.
		A '*' marks forms with a signature behaviour for the rune (see {@link SpellBehaviourRegistry#hasSignature}).
	*/
	private static int listSpells(CommandSourceStack source, @Nullable String runeArg)
	{
		// A missing argument and "all" both list every registered rune.
		List<RuneDefinition> runes = new ArrayList<>();
		if (runeArg == null || "all".equalsIgnoreCase(runeArg)) {
			runes.addAll(RuneDefinitionRegistry.all());
		} else {
			// Uses the same legacy migration as setKnown, so old rune ids still resolve here.
			RuneDefinition rune = RuneDefinitions.migrateLegacy(MoMana.id(runeArg));
			if (rune == null) {
				source.sendFailure(Component.translatable(
					"commands.mo_mana.runes.unknown",
					runeArg));
				// An unknown rune sends nothing but the failure and returns 0.
				return 0;
			}
			runes.add(rune);
		}

		int listed = 0;
		for (RuneDefinition rune : runes) {
			Component header = Component.empty()
				.append(rune.displayName().copy().withStyle(style -> style.withColor(rune.color())))
				.append(Component.literal("  ").withStyle(ChatFormatting.DARK_GRAY))
				.append(rune.manipulation().verb().copy().withStyle(ChatFormatting.DARK_GRAY));
			source.sendSuccess(() -> header, false);

			// Each rune gets a header, then one sub-header per tier, then one line per form.
			for (ManipulationTier tier : ManipulationTier.values()) {
				Component tierHeader = Component.literal("  Tier " + tier.numeral())
					.withStyle(ChatFormatting.LIGHT_PURPLE);
				source.sendSuccess(() -> tierHeader, false);

				for (SpellForm form : SpellFormRegistry.all()) {
					boolean signature = SpellBehaviourRegistry.hasSignature(rune, form);
					Component line = Component.literal("    " + (signature ? "* " : "  "))
						.withStyle(signature ? ChatFormatting.GOLD : ChatFormatting.DARK_GRAY)
						.append(Component.literal(padded(form.id().getPath(), 11))
							.withStyle(ChatFormatting.DARK_GRAY))
						.append(SpellNames.name(rune, tier, form).copy()
							.withStyle(ChatFormatting.WHITE));
					source.sendSuccess(() -> line, false);
					// Only spell lines are counted, not headers. Example: 2 runes with 3 tiers and
					// 4 forms give 2 × 3 × 4 = 24.
					listed++;
				}
			}
		}

		int total = listed;
		source.sendSuccess(
			() -> Component.translatable("commands.mo_mana.spells.total", total)
				.withStyle(ChatFormatting.GRAY),
			false);
		return listed;
	}

	/**
	 * Upper-cases the text and pads it on the right with spaces up to length; longer text is
	 * returned in full, not cut. Example: "bolt" with length 11 gives "BOLT" plus 7 spaces.
	 * Locale.ROOT keeps the case mapping the same whatever the server's default locale is.
	 */
	private static String padded(String text, int length)
	{
		StringBuilder builder = new StringBuilder(text.toUpperCase(Locale.ROOT));
		while (builder.length() < length) {
			builder.append(' ');
		}
		return builder.toString();
	}

	/**
	 * For each target, prints a header with used and capacity, then one line per tattoo type the
	 * player has.
	 */
	private static int listTattoos(CommandSourceStack source, Collection<ServerPlayer> targets)
	{
		for (ServerPlayer player : targets) {
			TattooData data = Tattoos.of(player);
			source.sendSuccess(
				() -> Component.translatable(
						"commands.mo_mana.tattoos.header",
						player.getName(),
						data.used(),
						data.capacity())
					.withStyle(ChatFormatting.LIGHT_PURPLE),
				false);
			for (TattooType type : TattooType.values()) {
				int count = data.count(type);
				// Types with no tattoos are skipped, so a player with none gets only the header.
				if (count <= 0) {
					continue;
				}
				// The type formats both its current total and its maximum, so units follow the
				// type.
				String total = type.format(data.total(type));
				String ceiling = type.format(type.maximum());
				source.sendSuccess(
					() -> Component.translatable(
							"commands.mo_mana.tattoos.entry",
							type.displayName(),
							count,
							total,
							ceiling)
						.withStyle(data.canTake(type)
							? ChatFormatting.GRAY
							: ChatFormatting.DARK_GRAY),
					false);
			}
		}
		return targets.size();
	}

	/**
		Reloads the config and syncs it to every online player.
	*/
	private static int reload(CommandSourceStack source)
	{
		// The config is loaded before syncing, so each player receives the newly loaded values.
		MoManaConfig.load();
		List<ServerPlayer> players = source.getServer().getPlayerList().getPlayers();
		for (ServerPlayer player : players) {
			MoManaNetworking.syncConfig(player);
		}
		// The count is online players, not changed settings. It is passed as a String argument and
		// also returned as the result.
		int count = players.size();
		source.sendSuccess(
			() -> Component.translatable("commands.mo_mana.reloaded", String.valueOf(count))
				.withStyle(ChatFormatting.GREEN),
			true);
		return count;
	}

	/**
		Resets the config to its defaults and syncs it to every online player.
	*/
	private static int resetConfig(CommandSourceStack source)
	{
		// Same sequence as reload, except the config is reset to defaults instead of read.
		MoManaConfig.resetToDefaults();
		List<ServerPlayer> players = source.getServer().getPlayerList().getPlayers();
		for (ServerPlayer player : players) {
			MoManaNetworking.syncConfig(player);
		}
		int count = players.size();
		source.sendSuccess(
			() -> Component.translatable(
					"commands.mo_mana.config_reset",
					String.valueOf(count))
				.withStyle(ChatFormatting.YELLOW),
			true);
		return count;
	}

	private static int query(CommandSourceStack source, Collection<ServerPlayer> targets)
	{
		for (ServerPlayer player : targets) {
			ManaData data = ManaManager.of(player);
			// Example for the risk below: if chanceForSeverity gives 0.2 and resistance is 0.25,
			// risk is 0.2 × 0.75 = 0.15 and prints as "15.0%". A resistance of 1.5 clamps to 1 and
			// gives 0; a negative one clamps to 0 and leaves the full 0.2.
			double debt = data.getManaDebt();
			// Catastrophe chance for the current debt, reduced by the resistance clamped to [0, 1].
			double risk = CatastropheManager.chanceForSeverity(data.getDebtSeverity())
				* (1.0 - Math.min(1.0, Math.max(0.0, data.getCatastropheResistance())));
			// Current mana and debt show one decimal place, while max mana and maximum castable
			// mana are rounded to whole numbers.
			Component line = Component.translatable(
				"commands.mo_mana.query",
				player.getDisplayName(),
				String.format("%.1f", data.getCurrentMana()),
				String.format("%.0f", data.getMaxMana()),
				String.format("%.1f", debt),
				String.format("%.0f", data.getMaximumCastableMana()),
				String.format("%.1f%%", risk * 100.0));
			// A space-led infinite-mana tag is added only for players who have infinite mana;
			// everyone else gets an empty suffix.
			Component suffix = data.isInfiniteMana()
				? Component.literal(" ").append(Component.translatable("commands.mo_mana.query.infinite")
					.withStyle(ChatFormatting.LIGHT_PURPLE))
				: Component.empty();
			// Sent only to the source, not broadcast.
			source.sendSuccess(() -> Component.empty().append(line).append(suffix), false);
		}
		return targets.size();
	}
}

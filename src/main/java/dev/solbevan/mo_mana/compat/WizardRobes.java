package dev.solbevan.mo_mana.compat;

import dev.architectury.platform.Platform;
import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import org.jetbrains.annotations.Nullable;

/**
 * Optional compatibility with the <em>Wizards</em> mod.
 *
 * <p>Each robe set is a family of four items — {@code _head}, {@code _chest}, {@code _legs},
 * {@code _feet} — sharing a single prefix. Sets are only used when one of the configured armour
 * model providers is installed, and they are resolved lazily on first use.
 *
 * <p>When configured as cosmetic-only, robes have all their attribute modifiers stripped.
 */
public final class WizardRobes {

	/**
	 * The Wizards mod this compatibility targets.
	 */
	public static final String WIZARDS_MOD_ID = "wizards";

	/**
	 * Indexed in step with SUFFIXES; resolveSet pairs pieces[i] with slot order head, chest, legs,
	 * feet.
	 */
	private static final EquipmentSlot[] SLOTS = {
			EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

	private static final String[] SUFFIXES = {"_head", "_chest", "_legs", "_feet"};

	/**
	 * Guarded by the synchronized resolve and invalidate; once set, later calls skip all lookups
	 * until invalidate clears it.
	 */
	private static boolean resolved;
	private static boolean available;
	private static final Map<String, RobeSet> SETS = new HashMap<>();
	@Nullable
	private static RobeSet fallback;

	private WizardRobes() {
	}

	/**
	 * A resolved robe set: one worn stack per armour slot.
	 */
	public record RobeSet(ResourceLocation prefix, ItemStack head, ItemStack chest, ItemStack legs, ItemStack feet) {
		/**
		 * Any slot other than HEAD, CHEST or LEGS yields feet, so only the four armour slots
		 * should be passed.
		 */
		private ItemStack forSlot(EquipmentSlot slot) {
			return switch (slot) {
				case HEAD -> head;
				case CHEST -> chest;
				case LEGS -> legs;
				default -> feet;
			};
		}
	}

	/**
	 * Whether robes are available and enabled.
	 */
	public static boolean isAvailable() {
		resolve();
		return available;
	}

	private static synchronized void resolve() {
		if (resolved) {
			return;
		}
		// Set before the checks so a disabled config or missing mod is also remembered and not
		// re-checked on every call.
		resolved = true;

		MoManaConfig.Compat cfg = MoManaConfig.get().compat;
		if (!cfg.dressCastersInWizardRobes) {
			return;
		}
		if (!Platform.isModLoaded(WIZARDS_MOD_ID)) {
			return;
		}

		String provider = presentModelProvider(cfg);
		if (provider == null) {
			MoMana.LOGGER.info(
					"Wizards is installed but no armour model provider is ({}); leaving casters unrobed rather than dressing them in flat vanilla armour textures.",
					String.join(", ", cfg.robeModelProviders));
			return;
		}

		// Map keys are manipulation id paths as looked up in robesFor; entries whose prefix fails
		// to resolve are skipped.
		for (Map.Entry<String, String> entry : cfg.wizardRobeSets.entrySet()) {
			RobeSet set = resolveSet(entry.getValue());
			if (set != null) {
				SETS.put(entry.getKey(), set);
			}
		}
		fallback = resolveSet(cfg.wizardRobeFallbackSet);

		// One usable source is enough: with no mapped sets every caster gets the fallback, and
		// with no fallback unmapped manipulations go unrobed.
		available = fallback != null || !SETS.isEmpty();
		if (available) {
			MoMana.LOGGER.info(
					"Wizards robes available via {}; {} mapped set(s){}.",
					provider, SETS.size(), fallback == null ? " and no fallback" : " plus a fallback");
		} else {
			MoMana.LOGGER.warn(
					"Wizards is installed but none of the configured robe sets resolved to items; casters will go unrobed.");
		}
	}

	/**
	 * The first provider listed that is actually installed, or {@code null} when Wizards is found
	 * but none of them.
	 */
	@Nullable
	private static String presentModelProvider(MoManaConfig.Compat cfg) {
		for (String provider : cfg.robeModelProviders) {
			// Blank entries are skipped so an empty string in the provider list never counts as an
			// installed mod.
			if (!provider.isBlank() && Platform.isModLoaded(provider)) {
				return provider;
			}
		}
		return null;
	}

	/**
	 * Resolves one set from its prefix, or {@code null} when any part is missing.
	 */
	@Nullable
	private static RobeSet resolveSet(@Nullable String prefix) {
		if (prefix == null || prefix.isBlank()) {
			return null;
		}
		ResourceLocation base = ResourceLocation.tryParse(prefix);
		if (base == null) {
			MoMana.LOGGER.warn("Ignoring malformed robe set identifier '{}'.", prefix);
			return null;
		}

		ItemStack[] pieces = new ItemStack[SUFFIXES.length];
		for (int i = 0; i < SUFFIXES.length; i++) {
			// For example, prefix "wizards:arcane_robe" yields "wizards:arcane_robe_head" through
			// "wizards:arcane_robe_feet".
			ResourceLocation id = ResourceLocation.fromNamespaceAndPath(base.getNamespace(), base.getPath() + SUFFIXES[i]);
			Optional<Item> item = BuiltInRegistries.ITEM.getOptional(id);
			if (item.isEmpty()) {
				// Every part is required; a prefix is only a valid set when all four resolve.
				return null;
			}
			// These stacks are shared templates; dress hands out copies so wearers never mutate
			// them.
			pieces[i] = cosmetic(new ItemStack(item.get()));
		}
		return new RobeSet(base, pieces[0], pieces[1], pieces[2], pieces[3]);
	}

	private static ItemStack cosmetic(ItemStack stack) {
		// Read at resolve time, so changing this setting takes effect only after invalidate.
		if (!MoManaConfig.get().compat.robesAreCosmeticOnly) {
			return stack;
		}
		// Remove every attribute modifier so the robe grants nothing.
		stack.set(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
		return stack;
	}

	/**
	 * The robes a caster wears for a manipulation, or {@code null} to leave them unrobed.
	 */
	@Nullable
	public static RobeSet robesFor(@Nullable ManaManipulation manipulation) {
		if (!isAvailable()) {
			return null;
		}
		if (manipulation == null) {
			return fallback;
		}
		// Looks up by path only, so manipulations from different namespaces with the same path
		// share a set.
		return SETS.getOrDefault(manipulation.id().getPath(), fallback);
	}

	/**
	 * Dresses a caster in the robes for its manipulation, leaving its hands untouched.
	 *
	 * @return Whether robes were applied.
	 */
	public static boolean dress(LivingEntity caster, @Nullable ManaManipulation manipulation) {
		RobeSet set = robesFor(manipulation);
		if (set == null) {
			return false;
		}
		for (EquipmentSlot slot : SLOTS) {
			// A copy per wearer keeps the cached template stacks unchanged.
			caster.setItemSlot(slot, set.forSlot(slot).copy());
			if (caster instanceof Mob mob) {
				// Zero drop chance stops killed casters from dropping the robes.
				mob.setDropChance(slot, 0.0F);
			}
		}
		return true;
	}

	/**
	 * Clears the resolved sets so the next use re-resolves them.
	 */
	public static synchronized void invalidate() {
		// The next isAvailable call resolves again against the current config and registry.
		resolved = false;
		available = false;
		SETS.clear();
		fallback = null;
	}
}

package dev.solbevan.mo_mana.mana;

import dev.architectury.registry.registries.DeferredRegister;
import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.manipulation.ManaManipulation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

import org.jetbrains.annotations.Nullable;

/**
 * Registers the mod's attributes and resolves them lazily.
 */
public final class ManaAttributes {

    /**
     * Entries are queued here and only submitted by the register() call in the static block.
     */
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create("mo_mana", Registries.ATTRIBUTE);

    /**
     * Names of every attribute queued for registration.
     */
    private static final List<String> REGISTERED = new ArrayList<>();

    /**
     * Holders for each registered path resolved so far.
     */
    private static final Map<String, Holder<Attribute>> RESOLVED = new LinkedHashMap<>();

    // Default values come from the config.
    private static final String MAX_MANA = register("max_mana",
            () -> new RangedAttribute("attribute.name.mo_mana.max_mana", MoManaConfig.get().mana.defaultMaxMana, 1, 100_000));

    private static final String MANA_REGEN = register("mana_regen",
            () -> new RangedAttribute("attribute.name.mo_mana.mana_regen", MoManaConfig.get().mana.defaultManaRegenPerSecond, 0, 10_000));

    private static final String MAX_MANA_DEBT = register("max_mana_debt",
            () -> new RangedAttribute("attribute.name.mo_mana.max_mana_debt", MoManaConfig.get().mana.defaultMaxManaDebt, 0, 100_000));

    private static final String MANA_EFFICIENCY = register("mana_efficiency",
            () -> new RangedAttribute("attribute.name.mo_mana.mana_efficiency", MoManaConfig.get().mana.defaultManaEfficiency, 0.01, 100));

    private static final String CATASTROPHE_RESISTANCE = register("catastrophe_resistance",
            () -> new RangedAttribute("attribute.name.mo_mana.catastrophe_resistance", MoManaConfig.get().mana.defaultCatastropheResistance, 0.0, 1.0));

    /**
     * One spell power per manipulation.
     */
    private static final List<String> FAMILIES = List.of("ignite", "extract", "destabilize", "liquefy", "condense", "mobilize", "project");

    static {
        for (String family : FAMILIES) {
            register(family + "_power", () -> new RangedAttribute("attribute.name.mo_mana." + family + "_power",
                    MoManaConfig.get().magnitude.referenceSpellPower, 0, 10_000));
        }
        // Must come after every register call above, including the loop, so all entries are queued
        // before submission.
        ATTRIBUTES.register();
    }

    private ManaAttributes() {
    }

    @Nullable
    public static Holder<Attribute> maxMana() {
        return resolve(MAX_MANA);
    }

    @Nullable
    public static Holder<Attribute> manaRegen() {
        return resolve(MANA_REGEN);
    }

    @Nullable
    public static Holder<Attribute> maxManaDebt() {
        return resolve(MAX_MANA_DEBT);
    }

    @Nullable
    public static Holder<Attribute> manaEfficiency() {
        return resolve(MANA_EFFICIENCY);
    }

    @Nullable
    public static Holder<Attribute> catastropheResistance() {
        return resolve(CATASTROPHE_RESISTANCE);
    }

    /**
     * Spell power for a manipulation, or {@code null} if it is a family we do not know.
     *
     * @param manipulation the manipulation being queried.
     * @return holder or null
     */
    @Nullable
    public static Holder<Attribute> spellPower(ManaManipulation manipulation) {
        return spellPower(manipulation.id().getPath());
    }

    @Nullable
    public static Holder<Attribute> spellPower(String familyPath) {
        // Unknown families return null without a lookup or an error log.
        return FAMILIES.contains(familyPath) ? resolve(familyPath + "_power") : null;
    }

    /**
     * Every spell power attribute that resolves right now; missing ones are skipped.
     */
    public static Collection<Holder<Attribute>> spellPowerAttributes() {
        List<Holder<Attribute>> powers = new ArrayList<>(FAMILIES.size());
        for (String family : FAMILIES) {
            Holder<Attribute> entry = resolve(family + "_power");
            if (entry != null) {
                powers.add(entry);
            }
        }
        return powers;
    }

    private static String register(String name, Supplier<Attribute> attribute) {
        // Syncable, so the server's values reach the client and tooltips show the truth.
        ATTRIBUTES.register(MoMana.id(name), () -> attribute.get().setSyncable(true));

        REGISTERED.add(name);
        return name;
    }

    @Nullable
    private static Holder<Attribute> resolve(String name) {
        // Only successful lookups are cached, so an early miss is retried, and logged again, on
        // the next call.
        Holder<Attribute> cached = RESOLVED.get(name);
        if (cached != null) {
            return cached;
        }

        ResourceLocation id = MoMana.id(name);
        Holder<Attribute> entry = BuiltInRegistries.ATTRIBUTE
                .getHolder(ResourceKey.create(Registries.ATTRIBUTE, id))
                .orElse(null);

        if (entry == null) {
            // Not fatal, callers just behave as though the attributes are absent.
            MoMana.LOGGER.error("{} was asked for before it was registered; " +
                            "whatever wanted it will behave as though this mod's attributes do not exist.", id);
            return null;
        }

        RESOLVED.put(name, entry);
        return entry;
    }

    /**
     * Loads this class, which queues the attributes for registration, and logs how many were queued.
     */
    public static void register() {
        // Calling this forces class initialisation, which runs the registrations in the static
        // fields and block.
        MoMana.LOGGER.debug("Queued {} mana attributes.", REGISTERED.size());
    }
}

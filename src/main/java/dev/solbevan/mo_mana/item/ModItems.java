/*
 * Registers every item of the mod and builds its creative tab, keeping enum-keyed maps of registry
 * suppliers so other code can look items up by tattoo type, potion tier, spell school or runegraft
 * tier. Static initialisers run in text order: each map is created, then filled as a side effect
 * of tattoo(), potion() or the static block, which queue entries on ITEMS. register() is the
 * single entry point: it queues the tab on GROUPS and fires both deferred registers. The lookup
 * methods return null for keys never registered.
 */
package dev.solbevan.mo_mana.item;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.entity.ModEntities;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.ItemLike;

/**
 * Registers the mod's items — the Wizard spawn egg, the tattoos, the staves,
 * the runegrafts and the mana potions — and the creative tab they sit in.
 *
 * <p>Everything is registered through Architectury's {@link DeferredRegister}.
 */
public final class ModItems {
    private ModItems() {}

    /**
     * Entries queued here are only created when ITEMS.register() runs in register(); until then
     * each supplier's lambda has not been called.
     */
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create("mo_mana", Registries.ITEM);
    private static final DeferredRegister<CreativeModeTab> GROUPS =
            DeferredRegister.create("mo_mana", Registries.CREATIVE_MODE_TAB);

    /** The creative tab the mod's items appear in. */
    public static final ResourceKey<CreativeModeTab> GROUP_KEY = ResourceKey.create(
            BuiltInRegistries.CREATIVE_MODE_TAB.key(),
            MoMana.id("mo_mana"));

    /**
     * Must stay above the first tattoo() call, because static fields initialise in text order and
     * tattoo() puts into this map.
     */
    private static final Map<TattooType, RegistrySupplier<Item>> TATTOOS =
            new EnumMap<>(TattooType.class);

    public static final RegistrySupplier<Item> TATTOO_OF_BORROWED_POWER =
            tattoo(TattooType.BORROWED_POWER, Rarity.UNCOMMON);
    public static final RegistrySupplier<Item> TATTOO_OF_ATTUNEMENT =
            tattoo(TattooType.ATTUNEMENT, Rarity.RARE);
    public static final RegistrySupplier<Item> TATTOO_OF_INSPIRATION =
            tattoo(TattooType.INSPIRATION, Rarity.RARE);
    public static final RegistrySupplier<Item> TATTOO_OF_WARDS =
            tattoo(TattooType.WARDS, Rarity.UNCOMMON);

    /**
     * Filled by potion() when the potion constants near the end of the class initialise, so it
     * must be declared above them.
     */
    private static final Map<ManaPotionTier, RegistrySupplier<Item>> POTIONS =
            new EnumMap<>(ManaPotionTier.class);

    /**
     * Returns null for a type with no registered tattoo; otherwise resolves the supplier.
     */
    public static Item of(TattooType type) {
        RegistrySupplier<Item> supplier = TATTOOS.get(type);
        return supplier == null ? null : supplier.get();
    }

    public static Item of(ManaPotionTier tier) {
        RegistrySupplier<Item> supplier = POTIONS.get(tier);
        return supplier == null ? null : supplier.get();
    }

    /**
     * Records the supplier in TATTOOS as well as returning it, which is how of() and the creative
     * tab find the tattoos made in the static block.
     */
    private static RegistrySupplier<Item> tattoo(TattooType type, Rarity rarity) {
        RegistrySupplier<Item> supplier = ITEMS.register(MoMana.id(type.itemId()),
                () -> new TattooItem(type, new Item.Properties().stacksTo(16).rarity(rarity)));
        TATTOOS.put(type, supplier);
        return supplier;
    }

    private static RegistrySupplier<Item> potion(ManaPotionTier tier) {
        RegistrySupplier<Item> supplier = ITEMS.register(MoMana.id(tier.itemId()),
                () -> new ManaPotionItem(tier, new Item.Properties().stacksTo(16).rarity(tier.rarity())));
        POTIONS.put(tier, supplier);
        return supplier;
    }

    /** One staff per spell school. */
    private static final Map<SpellSchool, RegistrySupplier<Item>> STAVES =
            new EnumMap<>(SpellSchool.class);

    /** Runegrafts, one item per (school, tier). */
    private static final Map<RunegraftTier, Map<SpellSchool, RegistrySupplier<Item>>>
            RUNEGRAFTS = new EnumMap<>(RunegraftTier.class);

    public static Item staffOf(SpellSchool school) {
        RegistrySupplier<Item> supplier = STAVES.get(school);
        return supplier == null ? null : supplier.get();
    }

    public static Item runegraftOf(SpellSchool school, RunegraftTier tier) {
        Map<SpellSchool, RegistrySupplier<Item>> bySchool = RUNEGRAFTS.get(tier);
        RegistrySupplier<Item> supplier = bySchool == null ? null : bySchool.get(school);
        return supplier == null ? null : supplier.get();
    }

    static {
        // A rare tattoo for each spell-power type, then one staff per school and
        // one runegraft per tier and school.
        for (TattooType type : TattooType.values()) {
            // Only spell-power types get a generated tattoo, and all of them are rare.
            if (type.isSpellPower()) {
                tattoo(type, Rarity.RARE);
            }
        }
        for (SpellSchool school : SpellSchool.values()) {
            // Ids follow the school path, so IGNITE gives mo_mana:staff_of_ignite; staves do not
            // stack.
            STAVES.put(school, ITEMS.register(MoMana.id("staff_of_" + school.path()),
                    () -> new StaffItem(school, new Item.Properties().stacksTo(1).rarity(Rarity.RARE))));
        }
        // Builds one inner map per tier; with two tiers and seven schools this registers 14
        // runegraft items, such as runegraft_of_ignite and greater_runegraft_of_ignite.
        for (RunegraftTier tier : RunegraftTier.values()) {
            Map<SpellSchool, RegistrySupplier<Item>> bySchool =
                    new EnumMap<>(SpellSchool.class);
            for (SpellSchool school : SpellSchool.values()) {
                bySchool.put(school, ITEMS.register(MoMana.id(tier.itemId(school)),
                        () -> new RunegraftItem(school, tier, new Item.Properties()
                                .stacksTo(16).rarity(tier.rarity()))));
            }
            RUNEGRAFTS.put(tier, bySchool);
        }
    }

    /**
     * The Wizard spawn egg ({@code mo_mana:wizard_spawn_egg}); the colours are
     * its egg tints.
     */
    public static final RegistrySupplier<Item> WIZARD_SPAWN_EGG = ITEMS.register(
            MoMana.id("wizard_spawn_egg"),
            () -> new SpawnEggItem(ModEntities.WIZARD.get(), 0x3A2E5C, 0x50BEFF,
                    new Item.Properties()));

    /**
     * Annulment and rebirth are registered directly rather than through tattoo(), so they are not
     * in TATTOOS and of() never returns them; the tab adds them by name.
     */
    public static final RegistrySupplier<Item> TATTOO_OF_ANNULMENT = ITEMS.register(
            MoMana.id("tattoo_of_annulment"),
            () -> new AnnulmentItem(new Item.Properties().stacksTo(16).rarity(Rarity.RARE)));

    public static final RegistrySupplier<Item> TATTOO_OF_REBIRTH = ITEMS.register(
            MoMana.id("tattoo_of_rebirth"),
            () -> new RebirthItem(new Item.Properties().stacksTo(16).rarity(Rarity.EPIC)));

    public static final RegistrySupplier<Item> LESSER_POTION_OF_MANA = potion(ManaPotionTier.LESSER);

    public static final RegistrySupplier<Item> GREATER_POTION_OF_MANA = potion(ManaPotionTier.GREATER);

    /**
     * Only queues the tab on GROUPS; the tab exists once GROUPS.register() runs, which is why
     * register() calls this first.
     */
    public static void registerItemGroup() {
        GROUPS.register(GROUP_KEY.location(), () -> CreativeTabRegistry.create(builder -> builder
                .title(Component.translatable("itemGroup.mo_mana"))
                .icon(() -> new ItemStack(TATTOO_OF_ATTUNEMENT.get()))
                .displayItems((context, entries) -> {
                    // Iterates every TattooType and dereferences its map entry directly, so this
                    // relies on each type having been registered through tattoo().
                    for (TattooType type : TattooType.values()) {
                        entries.accept(TATTOOS.get(type).get());
                    }
                    entries.accept(TATTOO_OF_ANNULMENT.get());
                    entries.accept(TATTOO_OF_REBIRTH.get());
                    for (SpellSchool school : SpellSchool.values()) {
                        entries.accept(STAVES.get(school).get());
                    }
                    // Per school, lowest tier first, rather than every lesser then
                    // every greater.
                    for (SpellSchool school : SpellSchool.values()) {
                        for (RunegraftTier tier : RunegraftTier.values()) {
                            entries.accept(RUNEGRAFTS.get(tier).get(school).get());
                        }
                    }
                    // Potions come last, in ManaPotionTier declaration order.
                    for (ManaPotionTier tier : ManaPotionTier.values()) {
                        entries.accept(POTIONS.get(tier).get());
                    }
                })));
    }

    public static void register() {
        // Components are registered first, ahead of the items.
        ModComponents.register();
        registerItemGroup();
        // The spawn egg is not in the mod's own tab; it is appended to the spawn-egg tab, and its
        // supplier needs ModEntities.WIZARD to be available when it runs.
        CreativeTabRegistry.append(CreativeModeTabs.SPAWN_EGGS, WIZARD_SPAWN_EGG);
        ITEMS.register();
        // GROUPS is fired last, after registerItemGroup() has queued the tab and ITEMS has been
        // fired.
        GROUPS.register();
    }
}

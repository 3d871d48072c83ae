package dev.solbevan.mo_mana.item;

import dev.architectury.event.events.common.LootEvent;
import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.rune.RuneDefinition;
import dev.solbevan.mo_mana.rune.RuneDefinitionRegistry;

import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.NbtPredicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * Where runegrafts come from: the wizard, and the greater tier from the bosses.
 *
 * <ul>
 *   <li><b>Wizard</b> — a chance of a lesser graft of a school <em>that wizard wears</em>.</li>
 *   <li><b>Bosses</b> — a chance of one greater graft of a random school.</li>
 * </ul>
 */
public final class RunegraftLoot {
    private RunegraftLoot() {}

    /** The wizard's loot table. */
    private static final ResourceLocation WIZARD = MoMana.id("entities/wizard");
    /**
     * Must match the key the wizard entity writes to its saved NBT, or no wizard pool ever
     * matches.
     */
    private static final String RUNE_KEY = "Rune";

    /**
     * Changes to the config chances only apply when loot tables are next loaded, since the values
     * are baked into pools here.
     */
    public static void register() {
        LootEvent.MODIFY_LOOT_TABLE.register((key, context, builtin) -> {
            // Only built-in tables are modified, so datapack overrides of the wizard or boss
            // tables are left as written.
            if (!builtin) {
                return;
            }
            MoManaConfig.Staves cfg = MoManaConfig.get().staves;
            ResourceLocation id = key.location();

            if (WIZARD.equals(id)) {
                addWizardPools(context, cfg.wizardRunegraftChance);
                return;
            }

            // Bosses are listed by loot table id in the config.
            Float chance = cfg.bossGreaterRunegraftChances.get(id.toString());
            // A missing or non-positive chance adds no pool, so listing a boss with 0 disables its
            // drop.
            if (chance != null && chance > 0) {
                addBossPool(context, chance);
            }
        });
    }

    /**
     * One pool per school, each a chance of that school's lesser graft.
     *
     * <p>A pool only drops when the wizard was killed by a player and its NBT
     * carries that school's rune.
     */
    private static void addWizardPools(LootEvent.LootTableModificationContext context, float chance) {
        // A zero or negative chance adds no pools at all rather than pools that never fire.
        if (chance <= 0) {
            return;
        }
        for (SpellSchool school : SpellSchool.values()) {
            var graft = ModItems.runegraftOf(school, RunegraftTier.LESSER);
            RuneDefinition rune = RuneDefinitionRegistry.get(MoMana.id(school.path()));
            // Schools without a registered rune get no pool, since there is no rune id to match
            // against.
            if (graft == null || rune == null) {
                continue;
            }
            // Matches only a wizard whose NBT names this school's rune.
            CompoundTag wearsThisSchool = new CompoundTag();
            wearsThisSchool.putString(RUNE_KEY, rune.id().toString());
            // Each school is a separate pool, so a wizard matching one rune rolls only that
            // school's pool; all conditions must pass, and the graft is the sole entry.
            context.addPool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .when(LootItemRandomChanceCondition.randomChance(chance))
                    .when(LootItemKilledByPlayerCondition.killedByPlayer())
                    .when(LootItemEntityPropertyCondition.hasProperties(LootContext.EntityTarget.THIS,
                            EntityPredicate.Builder.entity().nbt(new NbtPredicate(wearsThisSchool))))
                    .add(LootItem.lootTableItem(graft).setWeight(1)));
        }
    }

    /** One greater graft, of a school chosen at random. */
    private static void addBossPool(LootEvent.LootTableModificationContext context, float chance) {
        // A single roll over equal-weight entries: with seven schools each graft is one seventh of
        // the chance.
        LootPool.Builder pool = LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1))
                .when(LootItemRandomChanceCondition.randomChance(chance));
        boolean any = false;
        for (SpellSchool school : SpellSchool.values()) {
            Item graft = ModItems.runegraftOf(school, RunegraftTier.GREATER);
            if (graft != null) {
                pool.add(LootItem.lootTableItem(graft).setWeight(1));
                any = true;
            }
        }
        // A pool with no entries is not added.
        if (any) {
            context.addPool(pool);
        }
    }
}

package dev.solbevan.mo_mana.item;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.compat.ManaCompat;
import dev.solbevan.mo_mana.compat.RpgManaAttributes;
import dev.solbevan.mo_mana.config.MoManaConfig;
import dev.solbevan.mo_mana.mana.ManaAttributes;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.jetbrains.annotations.Nullable;

/**
 * Every tattoo and what it gets you.
 */
public enum TattooType {

    BORROWED_POWER("borrowed_power", AttributeModifier.Operation.ADD_VALUE),
    ATTUNEMENT("attunement", AttributeModifier.Operation.ADD_VALUE),
    INSPIRATION("inspiration", AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
    WARDS("wards", AttributeModifier.Operation.ADD_VALUE),

    // One per manipulation, in the same order as the spell power attributes.
    IGNITE_POWER("ignite_power", "ignite"),
    EXTRACT_POWER("extract_power", "extract"),
    DESTABILIZE_POWER("destabilize_power", "destabilize"),
    LIQUEFY_POWER("liquefy_power", "liquefy"),
    CONDENSE_POWER("condense_power", "condense"),
    MOBILIZE_POWER("mobilize_power", "mobilize"),
    PROJECT_POWER("project_power", "project");

    private final String path;
    private final AttributeModifier.Operation operation;

    /**
     * For spell power tattoos, the path of the manipulation they raise; {@code null} for every other tattoo, which is instead picked by explicit match below.
     */
    @Nullable
    private final String familyPath;

    TattooType(String path, AttributeModifier.Operation operation) {
        // Non-spell tattoos carry no family path, which is what makes isSpellPower false for them.
        this(path, operation, null);
    }

    TattooType(String path, String familyPath) {
        // Spell power tattoos always multiply the base, so their per-use values are fractions of
        // the base power.
        this(path, AttributeModifier.Operation.ADD_MULTIPLIED_BASE, familyPath);
    }

    TattooType(String path, AttributeModifier.Operation operation, @Nullable String familyPath) {
        this.path = path;
        this.operation = operation;
        this.familyPath = familyPath;
    }

    /**
     * Whether this tattoo raises a spell power rather than the state of its caster.
     */
    public boolean isSpellPower() {
        return familyPath != null;
    }

    /**
     * The manipulation a spell power tattoo raises ({@code ignite}); or {@code null}.
     *
     * @return path or null
     */
    @Nullable
    public String familyPath() {
        return familyPath;
    }

    public String path() {
        return path;
    }

    public String itemId() {
        // Must match the registered item name, as displayName builds its translation key from it.
        return "tattoo_of_" + path;
    }

    /**
     * The ID the tattoo's modifier uses on every attribute it raises.
     */
    public ResourceLocation modifierId() {
        // Shares one ID per tattoo across attributes, so re-applying replaces the old modifier
        // instead of stacking a second.
        return MoMana.id("tattoo/" + path);
    }

    public AttributeModifier.Operation operation() {
        return operation;
    }

    /**
     * Our tattoos, but in translatable components.
     *
     * @return component
     */
    public Component displayName() {
        return Component.translatable("item.mo_mana." + itemId());
    }

    /**
     * How much each use gives. Zero if it never adds any.
     */
    public double perUse() {
        MoManaConfig.Tattoos cfg = MoManaConfig.get().tattoos;
        // All spell power tattoos share one per-use and one maximum; the switch only covers the
        // four others.
        if (isSpellPower()) {
            return cfg.spellPowerPerUse;
        }
        return switch (this) {
            case BORROWED_POWER -> cfg.borrowedPowerPerUse;
            case ATTUNEMENT -> cfg.attunementPerUse;
            case INSPIRATION -> cfg.inspirationPerUse;
            case WARDS -> cfg.wardsPerUse;
            default -> 0.0;
        };
    }

    /**
     * The most it can give.
     */
    public double maximum() {
        MoManaConfig.Tattoos cfg = MoManaConfig.get().tattoos;
        if (isSpellPower()) {
            return cfg.spellPowerMax;
        }
        return switch (this) {
            case BORROWED_POWER -> cfg.borrowedPowerMax;
            case ATTUNEMENT -> cfg.attunementMax;
            case INSPIRATION -> cfg.inspirationMax;
            case WARDS -> cfg.wardsMax;
            default -> 0.0;
        };
    }

    public int maxUses() {
        double per = perUse();
        // A zero or negative step means the tattoo can never be used, rather than dividing by
        // zero.
        if (per <= 0.0) {
            return 0;
        }
        // Epsilon guards the MAX / per case where the float lands just below whole numbers.
        return (int) Math.floor(maximum() / per + 1e-9);
    }

    /**
     * The accumulated total for {@code uses} uses, capped at the maximum.
     */
    public double totalFor(int uses) {
        // Negative use counts count as zero; for example 0.1 per use, 0.25 maximum, 3 uses gives
        // 0.25, not 0.3.
        return Math.min(maximum(), Math.max(0, uses) * perUse());
    }

    /**
     * Per-use or total amount, formatted for the tooltip.
     *
     * @param value the amount; Either per-use or total
     * @return string value
     */
    public String format(double value) {
        if (isPercentage()) {
            // Fractions render as whole percents.
            return Math.round(value * 100.0) + "%";
        }
        // One decimal place, dropping it when the value is whole.
        double rounded = Math.round(value * 10.0) / 10.0;
        // Example: 2.04 becomes "2" and 2.35 becomes "2.4".
        return rounded == Math.rint(rounded)
                ? String.valueOf((long) rounded)
                : String.valueOf(rounded);
    }

    /**
     * Whether {@link #format} should render this tattoo's values as percentages.
     */
    public boolean isPercentage() {
        // These are the tattoos whose values are fractions: multiplied-base operations and
        // catastrophe resistance, which ranges 0 to 1.
        return this == INSPIRATION || this == WARDS || isSpellPower();
    }

    /**
     * Which registered attribute it raises; or {@code null}. Resolved on demand so attributes are late bound by name; see {@link ManaAttributes}.
     *
     * @return the attribute to raise
     */
    @Nullable
    public Holder<Attribute> attribute() {
        if (familyPath != null) {
            return ManaAttributes.spellPower(familyPath);
        }

        // Retargeting applies only when both the compat mode is active and the config allows it;
        // otherwise our own attributes are used.
        boolean deferred = ManaCompat.deferred() && MoManaConfig.get().compat.retargetArmorAttributes;
        return switch (this) {
            // Attunement and inspiration move onto RPG's own attributes; borrowed power has no counterpart there
            // and is left out instead of sitting there as a dead modifier.
            case BORROWED_POWER -> deferred ? null : ManaAttributes.maxManaDebt();
            case ATTUNEMENT -> deferred ? RpgManaAttributes.mana() : ManaAttributes.maxMana();
            case INSPIRATION -> deferred ? RpgManaAttributes.manaRegen() : ManaAttributes.manaRegen();

            // Wards always raise our own catastrophe resistance, whoever moved the pool.
            case WARDS -> ManaAttributes.catastropheResistance();
            // Unreachable for spell power tattoos, which returned above; every listed constant is
            // covered explicitly.
            default -> null;
        };
    }

    /**
     * Whether the tattoo has no attribute to raise, and so should raise nothing if equipped.
     */
    public boolean isInert() {
        // Resolves the attribute on every call, so the answer can change with the compat config.
        return attribute() == null;
    }

    @Nullable
    public static TattooType byPath(String path) {
        // Linear scan over the eleven constants; unknown paths, including ones from old saves,
        // give null.
        for (TattooType type : values()) {
            if (type.path.equals(path)) {
                return type;
            }
        }
        return null;
    }
}

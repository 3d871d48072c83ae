/*
 * Maps each spell form's id to its one instance from SpellForms.ALL, filled once when the class
 * loads, and serves lookups by id and a list of all forms.
 */
package dev.solbevan.mo_mana.form;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/** Every spell form by id, always the same instances. */
public final class SpellFormRegistry {

    /**
     * The LinkedHashMap keeps the order of ALL. A duplicate id would replace the earlier form but
     * keep its position.
     */
    private static final Map<ResourceLocation, SpellForm> FORMS = new LinkedHashMap<>();

    static {
        for (SpellForm form : SpellForms.ALL) {
            FORMS.put(form.id(), form);
        }
    }

    private SpellFormRegistry() {
    }

    @Nullable
    public static SpellForm get(@Nullable ResourceLocation id) {
        // A null or unknown id gives null.
        return id == null ? null : FORMS.get(id);
    }

    public static Collection<SpellForm> all() {
        // A read-only view that reflects the map.
        return Collections.unmodifiableCollection(FORMS.values());
    }
}

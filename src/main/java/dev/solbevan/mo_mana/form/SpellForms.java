package dev.solbevan.mo_mana.form;

import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.casting.SpellContext;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** The forms a spell can take. SpellFormRegistry registers exactly these. */
public final class SpellForms {

    /** Flies from the caster and affects what it hits (also the staff quick-cast). */
    public static final SpellForm PROJECTILE = new Form("projectile");
    /** Bursts at the target point (wizards at middle range). */
    public static final SpellForm BLAST = new Form("blast");
    /** Bursts around the caster (wizards up close). */
    public static final SpellForm NOVA = new Form("nova");

    public static final List<SpellForm> ALL = List.of(PROJECTILE, BLAST, NOVA);

    private SpellForms() {
    }

    private record Form(String path) implements SpellForm {

        @Override
        public ResourceLocation id() {
            return MoMana.id(path);
        }

        @Override
        public boolean cast(SpellContext context) {
            throw new UnsupportedOperationException("spell resolution (job 19): not written yet");
        }

        @Override
        public String toString() {
            return path;
        }
    }
}

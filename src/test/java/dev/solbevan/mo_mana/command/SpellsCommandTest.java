/*
 * Runs the spells subcommand through the example host, both from the console and as a player
 * without op, and compares the printed lines exactly. The run helper returns a copy of the output,
 * so the next call's clear of the shared list cannot change a result already held.
 */
package dev.solbevan.mo_mana.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.example.ExampleHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SpellsCommandTest {

    private final List<String> out = new ArrayList<>();
    private final ExampleHost host = ExampleHost.start(out::add);

    private List<String> run(String line) {
        out.clear();
        host.run(line);
        return List.copyOf(out);
    }

    @Test
    void listsOneRuneByTierAndEveryForm() {
        // The expected listing starts with a header holding the rune's name and a short
        // description. Then come three tiers, each listing the same four forms in a fixed order
        // with BLAST starred in every tier. The closing count is 3 tiers times 4 forms, which is
        // 12.
        List<String> lines = run("/mo_mana spells ignite");
        assertEquals(List.of(
                "[console] Ignite Rune  burns",
                "[console]   Tier I",
                "[console]       PROJECTILE Minor Ignite Projectile",
                "[console]     * BLAST      Minor Ignite Blast",
                "[console]       NOVA       Minor Ignite Nova",
                "[console]       CONJURE    Minor Ignite Conjuring",
                "[console]   Tier II",
                "[console]       PROJECTILE Greater Ignite Projectile",
                "[console]     * BLAST      Greater Ignite Blast",
                "[console]       NOVA       Greater Ignite Nova",
                "[console]       CONJURE    Greater Ignite Conjuring",
                "[console]   Tier III",
                "[console]       PROJECTILE Grand Ignite Projectile",
                "[console]     * BLAST      Grand Ignite Blast",
                "[console]       NOVA       Grand Ignite Nova",
                "[console]       CONJURE    Grand Ignite Conjuring",
                "[console] 12 spells"), lines);
    }

    @Test
    void anUnknownRuneFailsInWords() {
        assertEquals(List.of("[console] Unknown rune: nosuch"), run("/mo_mana spells nosuch"));
    }

    @Test
    void aPlayerWithoutOpIsRefused() {
        // The joined player has no op, so the reply is only a chat line, and no printed line
        // mentions spells at all.
        run("join nonop");
        List<String> lines = run("as nonop /mo_mana spells");
        assertTrue(lines.stream().noneMatch(l -> l.contains("spells")), lines::toString);
        assertTrue(lines.get(0).startsWith("[nonop] chat: "), lines::toString);
    }
}

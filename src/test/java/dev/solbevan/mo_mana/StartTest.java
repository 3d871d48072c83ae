/*
 * Starts one example host, joins an operator player and runs twenty ticks. It then checks that a
 * config sync payload reached the player on join and that ticking printed no error line. Finally
 * it checks that items, the wizard entity, the runegrafts component, a sound, the max mana
 * attribute and the mo_mana command root are all present.
 */
package dev.solbevan.mo_mana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.solbevan.mo_mana.example.ExampleHost;
import dev.solbevan.mo_mana.mana.ManaAttributes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void bothInitsRegisterEverythingAndAJoinedPlayerTicks() {
        List<String> out = new ArrayList<>();
        ExampleHost host = ExampleHost.start(out::add);
        host.run("join starter op");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[starter] ConfigSyncS2CPayload")), out::toString);
        // Clearing here keeps the join output out of the error check that follows the ticks.
        out.clear();
        host.run("tick 20");
        assertTrue(out.stream().noneMatch(l -> l.startsWith("error")), out::toString);

        assertNotNull(BuiltInRegistries.ITEM.get(MoMana.id("staff_of_ignite")));
        assertNotNull(BuiltInRegistries.ITEM.get(MoMana.id("wizard_spawn_egg")));
        assertNotNull(BuiltInRegistries.ENTITY_TYPE.get(MoMana.id("wizard")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(MoMana.id("runegrafts")));
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(MoMana.id("cast_prepared")));
        ServerPlayer player = host.server().getPlayerList().getPlayerByName("starter");
        // A freshly joined player's max mana attribute must read exactly 100.
        assertEquals(100.0, player.getAttributeValue(ManaAttributes.maxMana()));
        assertNotNull(host.server().getCommands().getDispatcher().getRoot().getChild("mo_mana"));
    }
}

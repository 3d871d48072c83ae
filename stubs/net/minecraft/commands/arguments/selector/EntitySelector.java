// Stand-in for Minecraft 1.21.1's net.minecraft.commands.arguments.selector.EntitySelector (plain; only what mo' mana and the host call).
package net.minecraft.commands.arguments.selector;

import java.util.*;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntitySelector {
    private final String text;

    public EntitySelector(String text) { this.text = text; }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> players = source.getServer().getPlayerList().getPlayers();
        Entity self = source.getEntity();
        Vec3 at = self == null ? Vec3.ZERO : self.position();
        return switch (text) {
            case "@a" -> List.copyOf(players);
            case "@r" -> players.isEmpty() ? List.of() : List.of(players.get(ThreadLocalRandom.current().nextInt(players.size())));
            case "@s" -> self instanceof ServerPlayer p ? List.of(p) : List.of();
            // Distance is measured from the entity's position, or from the origin when the source
            // has no entity, rather than from the command source's own position as in the game.
            case "@p" -> players.stream().filter(Entity::isAlive).sorted(Comparator.comparingDouble(p -> p.distanceToSqr(at))).limit(1).toList();
            default -> Stream.ofNullable(source.getServer().getPlayerList().getPlayerByName(text)).toList();
        };
    }
}

// Stand-in for Minecraft 1.21.1's net.minecraft.commands.arguments.selector.EntitySelector (plain; only what mo' mana and the host call).
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public class EntitySelector {
    private static final RandomSource RANDOM = RandomSource.create();
    private static final AABB EVERYWHERE = new AABB(-3.0E7, -2.0E4, -3.0E7, 3.0E7, 2.0E4, 3.0E7);
    private final char kind;
    private final @Nullable String playerName;
    private final boolean single, playersOnly;

    public EntitySelector(char kind, @Nullable String playerName, boolean single, boolean playersOnly) {
        this.kind = kind;
        this.playerName = playerName;
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public List<? extends Entity> findEntities(CommandSourceStack source) throws CommandSyntaxException {
        if (kind == 'e') {
            List<Entity> all = new ArrayList<>();
            for (ServerLevel level : source.getServer().getAllLevels()) all.addAll(level.getEntities(null, EVERYWHERE, Entity::isAlive));
            return all;
        }
        if (kind == 's') {
            Entity self = source.getEntity();
            return self == null || playersOnly && !(self instanceof ServerPlayer) ? List.of() : List.of(self);
        }
        return findPlayers(source);
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = source.getServer().getPlayerList().getPlayers();
        switch (kind) {
            case 0 -> {
                ServerPlayer p = source.getServer().getPlayerList().getPlayerByName(playerName);
                return p == null ? List.of() : List.of(p);
            }
            case 'a' -> { return List.copyOf(players); }
            case 'r' -> { return players.isEmpty() ? List.of() : List.of(players.get(RANDOM.nextInt(players.size()))); }
            case 's' -> { return source.getEntity() instanceof ServerPlayer p ? List.of(p) : List.of(); }
            case 'p' -> {
                Entity from = source.getEntity();
                double x = from == null ? 0 : from.getX(), y = from == null ? 0 : from.getY(), z = from == null ? 0 : from.getZ();
                return players.stream().filter(Entity::isAlive)
                        .min(Comparator.comparingDouble(p -> p.distanceToSqr(x, y, z))).map(List::of).orElse(List.of());
            }
            default -> {
                List<ServerPlayer> out = new ArrayList<>();
                for (Entity e : findEntities(source)) if (e instanceof ServerPlayer p) out.add(p);
                return out;
            }
        }
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> found = findPlayers(source);
        if (found.size() != 1) throw new CommandSyntaxException(new LiteralMessage("No player was found"));
        return found.get(0);
    }

    @Override public String toString() { return kind == 0 ? String.valueOf(playerName) : "@" + kind; }
}

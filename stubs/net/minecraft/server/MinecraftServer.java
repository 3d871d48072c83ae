// Stand-in for Minecraft 1.21.1's net.minecraft.server.MinecraftServer (plain; only what mo' mana and the host call).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.registry.level.biome.BiomeModifications;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.commands.AdvancementCommands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.LootTableLoader;

public class MinecraftServer implements CommandSource {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands(Commands.CommandSelection.ALL);
    private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();
    private ServerAdvancementManager advancements = new ServerAdvancementManager(Map.of());
    /**
     * Messages print to standard output unless setConsole replaces the sink, while Minecraft logs
     * them.
     */
    private Consumer<Component> console = message -> System.out.println(message.getString());

    /**
     * gameDir is unused and only the overworld and the Nether are created, while Minecraft also
     * loads the End.
     */
    public MinecraftServer(Path gameDir) {
        BuiltInRegistries.bootstrap();
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, BuiltInRegistries.BIOME.getHolderOrThrow(Biomes.PLAINS)));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, BuiltInRegistries.BIOME.getHolderOrThrow(Biomes.NETHER_WASTES)));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return List.copyOf(levels.values()); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, LootTable.EMPTY); }
    public void setConsole(Consumer<Component> console) { this.console = console; }
    @Override public void sendSystemMessage(Component message) { console.accept(message); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, this, 4, "Server"); }

    /**
     * Loads commands, advancements and loot tables once, with no data-pack reload as Minecraft
     * has.
     */
    public void start() {
        LifecycleEvent.SERVER_STARTING.invoker().stateChanged(this);
        AdvancementCommands.register(commands.getDispatcher());
        CommandRegistrationEvent.EVENT.invoker().register(commands.getDispatcher(), new CommandBuildContext() {}, commands.getSelection());
        BiomeModifications.applyAll(BuiltInRegistries.BIOME.holders().toList());
        advancements = ServerAdvancementManager.load();
        lootTables.putAll(LootTableLoader.load());
        for (ServerLevel level : getAllLevels()) LifecycleEvent.SERVER_LEVEL_LOAD.invoker().act(level);
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(this);
    }

    /**
     * Fires the tick events around each level's tick and does nothing else, with no timing, saving
     * or connection handling as in Minecraft.
     */
    public void tickServer() {
        TickEvent.SERVER_PRE.invoker().tick(this);
        for (ServerLevel level : getAllLevels()) {
            TickEvent.SERVER_LEVEL_PRE.invoker().tick(level);
            level.tick();
            TickEvent.SERVER_LEVEL_POST.invoker().tick(level);
        }
        TickEvent.SERVER_POST.invoker().tick(this);
    }

    public void stop() {
        LifecycleEvent.SERVER_STOPPING.invoker().stateChanged(this);
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) playerList.remove(player);
        for (ServerLevel level : getAllLevels()) LifecycleEvent.SERVER_LEVEL_UNLOAD.invoker().act(level);
        LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(this);
    }
}

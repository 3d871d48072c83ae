/*
 * Drives the mod without a real game. It builds a server over the platform's game folder and runs
 * the mod's common and client inits once per JVM. It then dispatches text lines as verbs: slash
 * commands, joins and relogs, ticks, item use, payload sends, spawns, loot rolls, inspections and
 * ClientView printouts. Output goes to one Consumer, and after every verb, and after every tick
 * inside a tick verb, flush drains each online player's connection log and describes its packets.
 * A verb's runtime failure is caught per line, so a script keeps going.
 */
package dev.solbevan.mo_mana.example;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import dev.solbevan.mo_mana.MoMana;
import dev.solbevan.mo_mana.client.MoManaClient;
import dev.solbevan.mo_mana.compat.WizardRobes;
import dev.solbevan.mo_mana.entity.ConjuredEntity;
import dev.solbevan.mo_mana.entity.SummonedEntity;
import dev.solbevan.mo_mana.entity.WizardEntity;
import dev.solbevan.mo_mana.item.TattooData;
import dev.solbevan.mo_mana.item.TattooType;
import dev.solbevan.mo_mana.item.Tattoos;
import dev.solbevan.mo_mana.mana.ManaAttributes;
import dev.solbevan.mo_mana.mana.ManaData;
import dev.solbevan.mo_mana.mana.ManaManager;
import dev.solbevan.mo_mana.rune.RuneKnowledge;
import dev.solbevan.mo_mana.rune.RuneKnowledgeManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.RecordComponent;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;

import rpgmana.RpgMana;
import wizards.Wizards;

/**
 * The example host: does the game's part (a server, one flat level, the client side), starts mo' mana through its two
 * entry points, then runs one verb per line and prints what players receive.
 */
public final class ExampleHost {

    /**
     * Static, so a second host in the same JVM starts its own server but skips both inits, keeping
     * the registrations made by the first.
     */
    private static boolean initialised;

    private final MinecraftServer server;
    private final Consumer<String> out;
    /**
     * Per host; set by the first join so only that player is attached to the client.
     */
    private boolean clientAttached;

    private ExampleHost(Consumer<String> out) {
        this.out = out;
        this.server = new MinecraftServer(Platform.getGameFolder());
        // Console output goes to the same sink, prefixed so it can be told apart from lines that
        // players received.
        server.setConsole(line -> out.accept("[console] " + line.getString()));
        if (!initialised) {
            initialised = true;
            // The host runs the client side too.
            Platform.setEnvironment(Env.CLIENT);
            // The common init runs before the client init, loading the config and registering
            // attributes, entities, items, networking and event hooks.
            MoMana.init();
            MoManaClient.init();
        }
        // The server starts after the inits, so the command, level-tick and quit hooks they
        // register are in place when it boots.
        server.start();
    }

    /** Boots a fresh server; the mod's two inits run once per JVM, as in a real game. */
    public static ExampleHost start(Consumer<String> out) {
        return new ExampleHost(out);
    }

    public MinecraftServer server() {
        return server;
    }

    /**
     * Reads a script from standard input. Blank lines and lines starting with # are skipped, and
     * each other line is echoed with "> " before its output. The server stops once input ends.
     */
    public static void main(String[] args) throws IOException {
        ExampleHost host = start(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            host.run(line);
        }
        host.server.stop();
    }

    /** Runs one verb and prints what it caused; a bad line prints its error instead of stopping the host. */
    public void run(String line) {
        // Only RuntimeException is caught. flush runs after the try either way, so packets sent
        // before a failure still print.
        try {
            verb(line.trim());
        } catch (RuntimeException e) {
            out.accept("error: " + e);
        }
        flush();
    }

    private void verb(String line) {
        // A leading slash runs the whole line from the server's own command source, not as any
        // player.
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
            return;
        }
        // Words are split on runs of whitespace. A missing argument throws
        // ArrayIndexOutOfBoundsException, which run prints as an error.
        String[] a = line.split("\\s+");
        switch (a[0]) {
            // "as NAME /cmd" runs everything from the first slash onward as that player. A line
            // with no slash makes indexOf return -1, so substring throws.
            case "as" -> server.getCommands().performPrefixedCommand(player(a[1]).createCommandSourceStack(),
                    line.substring(line.indexOf('/')));
            // Only the literal third word "op" grants operator status.
            case "join" -> join(a[1], a.length > 2 && a[2].equals("op"), null);
            case "relog" -> {
                // The player's full state is saved to NBT before removal, and a new ServerPlayer
                // of the same name loads it. join is passed false here, so this path makes no op
                // grant.
                ServerPlayer old = player(a[1]);
                CompoundTag saved = old.saveWithoutId(new CompoundTag());
                server.getPlayerList().remove(old);
                join(a[1], false, saved);
            }
            case "respawn" -> server.getPlayerList().respawn(player(a[1]), false);
            case "tick" -> {
                // Defaults to one tick. Each tick flushes on its own, so received packets print
                // grouped by tick rather than all at the end.
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tickServer();
                    flush();
                }
            }
            case "give" -> {
                ServerPlayer p = player(a[1]);
                // Count defaults to 1. With a fifth word the stack is set into that inventory slot
                // directly; otherwise it goes wherever add places it.
                ItemStack stack = new ItemStack(item(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1);
                if (a.length > 4) p.getInventory().setItem(Integer.parseInt(a[4]), stack);
                else p.getInventory().add(stack);
            }
            // use reads the main-hand item, so select the hotbar slot before use.
            case "select" -> player(a[1]).getInventory().selected = Integer.parseInt(a[2]);
            case "use" -> {
                ServerPlayer p = player(a[1]);
                // The returned stack replaces the main-hand item, so a consumed or changed item
                // shows up in later show output.
                InteractionResultHolder<ItemStack> result =
                        p.getMainHandItem().use(p.level(), p, InteractionHand.MAIN_HAND);
                p.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
                out.accept("use: " + result.getResult());
            }
            case "click" -> InventoryMenu.clickCarried(player(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
            case "send" -> send(player(a[1]), a);
            case "spawn" -> spawn(a);
            case "natural" -> {
                // A natural spawn attempt in the overworld, under the type's biome list, placement and spawn rules.
                EntityType<?> type = entityType(a[1]);
                Entity e = NaturalSpawner.spawnAt(server.overworld(), type, new BlockPos(Integer.parseInt(a[2]),
                        Integer.parseInt(a[3]), Integer.parseInt(a[4])));
                out.accept("natural spawn of " + EntityType.getKey(type) + (e == null ? " refused" : ": #" + e.getId()));
            }
            case "biome" -> {
                ResourceLocation id = ResourceLocation.parse(a[1]);
                // No position is given; the biome is set on the overworld as a whole, and an
                // unknown id fails before anything changes.
                server.overworld().setBiome(BuiltInRegistries.BIOME.getHolder(id)
                        .orElseThrow(() -> new IllegalArgumentException("no such biome: " + id)));
                out.accept("overworld biome " + id);
            }
            case "reload" -> {
                // Saves an entity to NBT, removes it, and adds it again from that NBT.
                Entity old = target(a[1]), e = old.getType().create(old.level());
                // The copy is created before the old entity is discarded and then loads the old
                // NBT; the printed # is the new entity's id.
                CompoundTag saved = old.saveWithoutId(new CompoundTag());
                old.discard();
                e.load(saved);
                old.level().addFreshEntity(e);
                out.accept("reloaded as #" + e.getId());
            }
            case "tp" -> target(a[1]).teleportTo(Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                    Double.parseDouble(a[4]));
            case "look" -> {
                ServerPlayer p = player(a[1]);
                // Yaw first, then pitch, in degrees.
                p.setYRot(Float.parseFloat(a[2]));
                p.setXRot(Float.parseFloat(a[3]));
            }
            case "kill" -> {
                Entity victim = target(a[1]);
                ServerLevel level = (ServerLevel) victim.level();
                int before = level.events.size();
                // Float.MAX_VALUE damage. a[2] is never read, so a filler word sits between target
                // and killer, e.g. "kill #12 by alice" makes it a player attack by alice; without
                // a fourth word it is generic damage. The events size taken just before marks
                // where this death's entries start.
                victim.hurt(a.length > 3 ? level.damageSources().playerAttack(player(a[3]))
                        : level.damageSources().generic(), Float.MAX_VALUE);
                // The level records the drops; print the ones this death caused.
                level.events.subList(before, level.events.size()).stream().filter(e -> e.startsWith("drop ")).forEach(out);
            }
            // One roll when no count is given.
            case "loot" -> loot(ResourceLocation.parse(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
            case "tab" -> {
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse(a[1]));
                if (tab == null) throw new IllegalArgumentException("no such creative tab: " + a[1]);
                out.accept(tab.getDisplayName().getString() + ":");
                for (ItemStack stack : tab.getDisplayItems()) out.accept("  " + stack.getItem());
            }
            case "setblock" -> {
                Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(a[4]));
                if (block == null) throw new IllegalArgumentException("no such block: " + a[4]);
                // Flag 3 combines the block-update flag (1) and the send-to-clients flag (2).
                server.overworld().setBlock(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]),
                        Integer.parseInt(a[3])), block.defaultBlockState(), 3);
            }
            case "attr" -> {
                // Sets an attribute's base value, e.g. attr alice mo_mana:catastrophe_resistance 1
                Holder<Attribute> attribute = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.parse(a[2]))
                        .orElseThrow(() -> new IllegalArgumentException("no such attribute: " + a[2]));
                ((LivingEntity) target(a[1])).getAttribute(attribute).setBaseValue(Double.parseDouble(a[3]));
            }
            case "show" -> show(target(a[1]));
            case "events" -> {
                // The particles, sounds and drops the level recorded since the last call, those containing the filter.
                List<String> events = server.overworld().events;
                // The whole list is cleared, not only the lines that matched the filter. Only the
                // overworld's events are read.
                events.stream().filter(e -> a.length < 2 || e.contains(a[1])).forEach(out);
                events.clear();
            }
            case "tooltip" -> {
                ServerPlayer p = player(a[1]);
                // The slot is an inventory index, the same numbering that show prints.
                for (Component tip : p.getInventory().getItem(Integer.parseInt(a[2]))
                        .getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL)) {
                    out.accept("  " + tip.getString());
                }
            }
            case "client" -> ClientView.client(out);
            case "render" -> ClientView.render(out, a.length > 1 && a[1].equals("third"));
            case "hud" -> ClientView.hud(out, a.length > 1 ? a[1] : null);
            case "mod" -> {
                // Another mod is loaded; the ones with a stand-in start it.
                Platform.declareModLoaded(a[1]);
                if (a[1].equals(RpgMana.MOD_ID)) RpgMana.init();
                if (a[1].equals(Wizards.MOD_ID)) Wizards.init();
                // Robes are resolved once; a mod declared after that counts from here on.
                WizardRobes.invalidate();
            }
            default -> out.accept("unknown verb: " + a[0]);
        }
    }

    /**
     * NBT is loaded before the op grant and before placement. The first joiner is attached to the
     * client before placeNewPlayer runs.
     */
    private void join(String name, boolean op, CompoundTag saved) {
        ServerPlayer p = new ServerPlayer(server, server.overworld(), name);
        if (saved != null) p.load(saved);
        if (op) server.getPlayerList().op(name);
        if (!clientAttached) {
            // The first player to join is the one at the client's keyboard.
            clientAttached = true;
            Minecraft.getInstance().attach(p);
        }
        server.getPlayerList().placeNewPlayer(p);
    }

    /** The client sends a C2S payload, built from the arguments by the record's components. */
    private void send(ServerPlayer p, String[] a) {
        // Turns the snake_case name into CamelCase: set_mode becomes SetMode, and the class
        // dev.solbevan.mo_mana.network.SetModeC2SPayload is looked up. An empty part, as from a
        // double underscore, makes substring throw.
        String camel = "";
        for (String part : a[2].split("_")) camel += part.substring(0, 1).toUpperCase(Locale.ROOT) + part.substring(1);
        try {
            Class<?> type = Class.forName("dev.solbevan.mo_mana.network." + camel + "C2SPayload");
            RecordComponent[] components = type.getRecordComponents();
            Object[] values = new Object[components.length];
            Class<?>[] types = new Class<?>[components.length];
            // Each record component takes the next word in declaration order, starting at a[3]. A
            // missing word becomes "-", which parse maps to null, so leaving out a primitive
            // component fails at construction.
            for (int i = 0; i < components.length; i++) {
                types[i] = components[i].getType();
                values[i] = parse(types[i], 3 + i < a.length ? a[3 + i] : "-");
            }
            // The canonical constructor is found by the component types. A reflective failure
            // there or in the class lookup is rethrown as "no such payload".
            NetworkManager.sendToServer(p, (CustomPacketPayload) type.getDeclaredConstructor(types).newInstance(values));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no such payload: " + a[2], e);
        }
    }

    /**
     * "-" is null for any type. ints, booleans and doubles are parsed, and any boolean text other
     * than "true" (in any case) is false. ResourceLocation defaults to mo_mana's namespace. Vec3
     * reads comma-separated x,y,z with no spaces, e.g. 1,64.5,-3. Any other type gets the raw
     * String.
     */
    private static Object parse(Class<?> type, String text) {
        if (text.equals("-")) return null;
        if (type == int.class) return Integer.parseInt(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        if (type == double.class) return Double.parseDouble(text);
        if (type == ResourceLocation.class) return modId(text);
        if (type == Vec3.class) {
            String[] xyz = text.split(",");
            return new Vec3(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
        }
        return text;
    }

    private static EntityType<?> entityType(String name) {
        // Unlike item, there is no mo_mana default here: ResourceLocation.parse puts a bare name
        // in the minecraft namespace.
        ResourceLocation id = ResourceLocation.parse(name);
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
        if (type == null) throw new IllegalArgumentException("no such entity: " + id);
        return type;
    }

    private void spawn(String[] a) {
        EntityType<?> type = entityType(a[1]);
        ResourceLocation id = EntityType.getKey(type);
        ServerLevel level = server.overworld();
        Entity e = type.create(level);
        // The position is set with zero yaw and pitch before the entity is added. Mobs get
        // finalizeSpawn as a command spawn with no group data, so their spawn-time setup runs
        // before they enter the level.
        e.moveTo(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), 0, 0);
        if (e instanceof Mob mob) {
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(e.blockPosition()), MobSpawnType.COMMAND, null);
        }
        level.addFreshEntity(e);
        out.accept("spawned " + id + " #" + e.getId());
    }

    /** Rolls a table with no entity: prints each roll's drops, the count of each item, and how many drops the rolls gave. */
    private void loot(ResourceLocation id, int rolls) {
        LootTable table = server.getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id));
        if (table == LootTable.EMPTY) throw new IllegalArgumentException("no such loot table: " + id);
        Map<String, Integer> items = new TreeMap<>();
        // perRoll counts rolls by how many stacks each gave, so three rolls giving 0, 2 and 2
        // stacks print {0=1, 2=2}. items sums stack counts, so two stacks of 4 sticks print x8.
        Map<Integer, Integer> perRoll = new TreeMap<>();
        for (int i = 1; i <= rolls; i++) {
            // The params carry only the overworld, so each roll has no entity or origin to draw
            // on.
            List<ItemStack> drops = table.getRandomItems(new LootParams.Builder(server.overworld()).create());
            if (!drops.isEmpty()) out.accept("roll " + i + ": " + drops);
            drops.forEach(stack -> items.merge(stack.getItem().toString(), stack.getCount(), Integer::sum));
            perRoll.merge(drops.size(), 1, Integer::sum);
        }
        items.forEach((item, n) -> out.accept(item + " x" + n));
        out.accept(rolls + " rolls, by number of drops: " + perRoll);
    }

    /**
     * Prints more for richer types. Any entity gets its position. Living ones add health, fire,
     * and every registered attribute they have, plus mana if they have the max-mana attribute.
     * Wizard, conjured and summoned lines follow, then worn equipment for mobs. Server players add
     * tattoos, runes and each non-empty slot, with the selected slot marked *.
     */
    private void show(Entity e) {
        Vec3 pos = e.position();
        out.accept(String.format(Locale.ROOT, "%s #%d at %.2f %.2f %.2f", e.getName().getString(), e.getId(),
                pos.x, pos.y, pos.z));
        if (!(e instanceof LivingEntity living)) return;
        out.accept(String.format(Locale.ROOT, "  health %.1f/%.1f", living.getHealth(), living.getMaxHealth()));
        if (e.getRemainingFireTicks() > 0) out.accept("  on fire " + e.getRemainingFireTicks() + " ticks");
        for (Holder.Reference<Attribute> holder : BuiltInRegistries.ATTRIBUTE.holders().toList()) {
            AttributeInstance instance = living.getAttribute(holder);
            if (instance != null) {
                out.accept(String.format(Locale.ROOT, "  %s = %.3f", holder.key().location(), instance.getValue()));
            }
        }
        if (living.getAttribute(ManaAttributes.maxMana()) != null) {
            ManaData mana = ManaManager.of(living);
            out.accept(String.format(Locale.ROOT, "  mana %.1f/%.1f debt %.1f%s", mana.getCurrentMana(),
                    mana.getMaxMana(), mana.getManaDebt(), mana.isInfiniteMana() ? " infinite" : ""));
        }
        if (e instanceof WizardEntity wizard) out.accept("  school " + wizard.rune().id());
        if (e instanceof ConjuredEntity c) out.accept("  conjured " + c.rune().id() + " tier " + c.tier() + " power " + c.power());
        if (e instanceof Mob mob && mob instanceof SummonedEntity s && s.mo_mana$getSummonerUuid() != null) {
            // The owner is named if it is loaded in this entity's level; otherwise the raw UUID is
            // printed.
            Entity owner = ((ServerLevel) e.level()).getEntity(s.mo_mana$getSummonerUuid());
            out.accept("  summoned by " + (owner == null ? s.mo_mana$getSummonerUuid() : owner.getName().getString()) + ", order "
                    + s.mo_mana$getOrder() + (mob.getTarget() == null ? "" : ", target #" + mob.getTarget().getId()));
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack worn = living.getItemBySlot(slot);
            // Only mobs list worn items; a player's gear appears in the slot list below.
            if (e instanceof Mob && !worn.isEmpty()) out.accept("  " + slot.name().toLowerCase(Locale.ROOT) + ": "
                    + worn.getItem() + ", " + worn.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().size() + " modifiers");
        }
        if (!(e instanceof ServerPlayer p)) return;
        TattooData tattoos = Tattoos.of(p);
        out.accept("  tattoos " + tattooLine(tattoos) + (tattoos.isHidden() ? " hidden" : ""));
        RuneKnowledge runes = RuneKnowledgeManager.of(p);
        out.accept("  runes known " + runes.knownIds() + " bound " + runes.boundIds());
        for (int slot = 0; slot < p.getInventory().getContainerSize(); slot++) {
            ItemStack stack = p.getInventory().getItem(slot);
            if (!stack.isEmpty()) {
                out.accept("  slot " + slot + (slot == p.getInventory().selected ? "*" : "") + ": "
                        + stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
            }
        }
    }

    /** Prints and clears what every online player received since the last flush. */
    private void flush() {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            // The log is copied and cleared before describing, so describe works on a snapshot and
            // the live list starts empty.
            List<Object> received = List.copyOf(p.connection.received);
            p.connection.received.clear();
            for (Object packet : received) {
                out.accept("[" + p.getScoreboardName() + "] " + describe(packet));
            }
        }
    }

    private static String describe(Object received) {
        if (received instanceof ClientboundSystemChatPacket chat) {
            return (chat.overlay() ? "action bar: " : "chat: ") + chat.content().getString();
        }
        if (received instanceof ClientboundSoundPacket sound) {
            return "sound: " + sound.sound().getLocation();
        }
        if (received instanceof ClientboundSetTitleTextPacket title) return "title: " + title.text().getString();
        if (received instanceof ClientboundSetSubtitleTextPacket sub) return "subtitle: " + sub.text().getString();
        // Payloads print as records; the config's JSON is folded onto one line.
        return received.toString().replaceAll("\\s*\\n\\s*", " ");
    }

    private ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException("no such player: " + name);
        return p;
    }

    private Entity target(String name) {
        // A name starting with # is an entity id searched across every loaded level, e.g. #42;
        // anything else is a player name.
        if (!name.startsWith("#")) return player(name);
        int id = Integer.parseInt(name.substring(1));
        for (ServerLevel level : server.getAllLevels()) {
            Entity e = level.getEntity(id);
            if (e != null) return e;
        }
        throw new IllegalArgumentException("no such entity: " + name);
    }

    private static Item item(String id) {
        ResourceLocation key = modId(id);
        Item item = BuiltInRegistries.ITEM.get(key);
        if (item == null) throw new IllegalArgumentException("no such item: " + key);
        return item;
    }

    /** An id as typed, in mo' mana's namespace when it names none. */
    static ResourceLocation modId(String id) {
        // For example, staff becomes mo_mana:staff, while minecraft:stick stays as typed.
        return id.contains(":") ? ResourceLocation.parse(id) : MoMana.id(id);
    }

    /** A player's tattoo places, used of capacity, and the marks they bear. */
    static String tattooLine(TattooData tattoos) {
        // Only types with a positive count are listed, in TattooType's declaration order, after
        // the used/capacity pair, e.g. 2/4 followed by the bracketed marks.
        List<String> marks = new ArrayList<>();
        for (TattooType type : TattooType.values()) {
            if (tattoos.count(type) > 0) marks.add(type.path() + " x" + tattoos.count(type));
        }
        return tattoos.used() + "/" + tattoos.capacity() + " " + marks;
    }
}

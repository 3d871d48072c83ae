// Stand-in for Architectury's dev.architectury.platform.Platform (plain; only what mo' mana and the host call).
package dev.architectury.platform;

import dev.architectury.utils.*;
import java.nio.file.*;
import java.util.*;

public final class Platform {
    private static Env environment = Env.SERVER;
    /**
     * A fixed mod list extended by declareModLoaded, not read from the loader as in Architectury.
     */
    private static final Set<String> MODS = new HashSet<>(List.of("minecraft", "architectury", "mo_mana"));

    public static Env getEnvironment() { return environment; }
    public static boolean isModLoaded(String id) { return MODS.contains(id); }
    public static Path getGameFolder() { return Path.of(System.getProperty("mo_mana.gameDir", System.getProperty("user.dir"))).toAbsolutePath(); }
    public static Path getConfigFolder() { return getGameFolder().resolve("config"); }
    public static void setEnvironment(Env env) { environment = env; }
    public static void declareModLoaded(String id) { MODS.add(id); }
}

// Stand-in for Architectury's dev.architectury.platform.Platform (plain; only what mo' mana and the host call).
package dev.architectury.platform;

import dev.architectury.utils.Env;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Platform {
    private static volatile Env environment = Env.SERVER;
    private static final Set<String> MODS = ConcurrentHashMap.newKeySet();

    static {
        MODS.add("minecraft");
        MODS.add("architectury");
        MODS.add("mo_mana");
    }

    private Platform() {}

    public static Env getEnvironment() { return environment; }

    public static boolean isModLoaded(String id) { return MODS.contains(id); }

    public static Path getGameFolder() {
        String dir = System.getProperty("mo_mana.gameDir");
        return Path.of(dir != null ? dir : System.getProperty("user.dir")).toAbsolutePath();
    }

    public static Path getConfigFolder() { return getGameFolder().resolve("config"); }

    public static void setEnvironment(Env env) { environment = env; }

    public static void declareModLoaded(String id) { MODS.add(id); }
}

package dev.solbevan.mo_mana;

import dev.solbevan.mo_mana.example.ExampleHost;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/** A fresh example host for a test: runs verbs and returns what they printed. */
public final class TestHost {

    private final List<String> out = new ArrayList<>();
    /**
     * Must stay below out: the sink captures out when the host starts. JUnit makes a new instance
     * for each test, so each test gets its own host.
     */
    public final ExampleHost host = ExampleHost.start(out::add);

    public List<String> run(String... lines) {
        out.clear();
        for (String line : lines) host.run(line);
        // A copy, so the next run clearing out leaves lines already returned unchanged.
        return List.copyOf(out);
    }

    public ServerPlayer player(String name) {
        return host.server().getPlayerList().getPlayerByName(name);
    }

    /** Whether a printed line contains the text. */
    public static boolean has(List<String> lines, String text) {
        return lines.stream().anyMatch(l -> l.contains(text));
    }
}

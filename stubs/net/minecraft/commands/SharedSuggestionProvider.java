// Stand-in for Minecraft 1.21.1's net.minecraft.commands.SharedSuggestionProvider (plain; only what mo' mana and the host call).
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    Collection<String> getOnlinePlayerNames();

    static CompletableFuture<Suggestions> suggest(Iterable<String> options, SuggestionsBuilder builder) {
        // Matches only at the start, unlike the game, which also matches after underscores.
        for (String option : options) if (option.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) builder.suggest(option);
        return builder.buildFuture();
    }
}

// Stand-in for Minecraft 1.21.1's net.minecraft.commands.SharedSuggestionProvider (plain; only what mo' mana and the host call).
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    Collection<String> getOnlinePlayerNames();

    static CompletableFuture<Suggestions> suggest(Iterable<String> options, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        for (String option : options) if (matches(typed, option.toLowerCase(Locale.ROOT))) builder.suggest(option);
        return builder.buildFuture();
    }

    static boolean matches(String typed, String option) {
        for (int i = 0; !option.startsWith(typed, i); ) {
            int next = -1;
            for (char c : new char[]{':', '_', '.'}) {
                int at = option.indexOf(c, i);
                if (at >= 0 && (next < 0 || at < next)) next = at;
            }
            if (next < 0) return false;
            i = next + 1;
        }
        return true;
    }
}

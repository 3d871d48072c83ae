// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.LootParams (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import org.jetbrains.annotations.*;

public record LootParams(ServerLevel getLevel, Map<LootContextParam<?>, Object> params) {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }
        public <T> Builder withParameter(LootContextParam<T> param, T value) { return withOptionalParameter(param, value); }

        public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) {
            if (value != null) params.put(param, value);
            return this;
        }

        /**
         * Takes no parameter set and checks nothing, unlike Minecraft, which throws on a missing
         * required parameter.
         */
        public LootParams create() { return new LootParams(level, Map.copyOf(params)); }
    }
}

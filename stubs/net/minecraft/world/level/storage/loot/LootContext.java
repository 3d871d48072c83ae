// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.LootContext (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import org.jetbrains.annotations.*;

public record LootContext(LootParams params, RandomSource getRandom) {
    public boolean hasParam(LootContextParam<?> param) { return params.params().containsKey(param); }
    @SuppressWarnings("unchecked") public <T> @Nullable T getParamOrNull(LootContextParam<T> param) { return (T) params.params().get(param); }

    public enum EntityTarget {
        /**
         * Only THIS exists in this stub; Minecraft also has attacker and attacking-player targets.
         */
        THIS;

        public LootContextParam<? extends Entity> getParam() { return LootContextParams.THIS_ENTITY; }
    }
}

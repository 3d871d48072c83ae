// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.LootContext (plain; only what mo' mana and the host call).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import org.jetbrains.annotations.Nullable;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;

    public LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    public RandomSource getRandom() { return random; }

    public ServerLevel getLevel() { return params.getLevel(); }

    public float getLuck() { return params.getLuck(); }

    public boolean hasParam(LootContextParam<?> param) { return params.hasParam(param); }

    @Nullable
    public <T> T getParamOrNull(LootContextParam<T> param) { return params.getParamOrNull(param); }

    public enum EntityTarget {
        THIS(LootContextParams.THIS_ENTITY),
        ATTACKER(LootContextParams.ATTACKING_ENTITY),
        DIRECT_ATTACKER(LootContextParams.DIRECT_ATTACKING_ENTITY),
        ATTACKING_PLAYER(LootContextParams.LAST_DAMAGE_PLAYER);

        private final LootContextParam<? extends Entity> param;

        EntityTarget(LootContextParam<? extends Entity> param) { this.param = param; }

        public LootContextParam<? extends Entity> getParam() { return param; }
    }
}

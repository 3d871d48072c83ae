// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.critereon.EntityPredicate (plain; only what mo' mana and the host call).
package net.minecraft.advancements.critereon;

import net.minecraft.world.entity.*;
import org.jetbrains.annotations.*;

public record EntityPredicate(@Nullable NbtPredicate nbt) {
    public boolean matches(@Nullable Entity entity) { return entity != null && (nbt == null || nbt.matches(entity)); }

    public static class Builder {
        private @Nullable NbtPredicate nbt;

        public static Builder entity() { return new Builder(); }
        public Builder nbt(NbtPredicate nbt) { this.nbt = nbt; return this; }
        public EntityPredicate build() { return new EntityPredicate(nbt); }
    }
}

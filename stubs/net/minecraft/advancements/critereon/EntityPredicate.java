// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.critereon.EntityPredicate (plain; only what mo' mana and the host call).
package net.minecraft.advancements.critereon;

import java.util.Optional;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public record EntityPredicate(Optional<NbtPredicate> nbt) {
    public boolean matches(@Nullable Entity entity) {
        return entity != null && nbt.map(p -> p.matches(entity)).orElse(true);
    }

    public static class Builder {
        private Optional<NbtPredicate> nbt = Optional.empty();

        public static Builder entity() { return new Builder(); }

        public Builder nbt(NbtPredicate nbt) { this.nbt = Optional.of(nbt); return this; }

        public EntityPredicate build() { return new EntityPredicate(nbt); }
    }
}

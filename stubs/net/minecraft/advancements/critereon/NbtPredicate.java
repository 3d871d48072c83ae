// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.critereon.NbtPredicate (plain; only what mo' mana and the host call).
package net.minecraft.advancements.critereon;

import net.minecraft.nbt.*;
import net.minecraft.world.entity.*;
import org.jetbrains.annotations.*;

public record NbtPredicate(CompoundTag tag) {
    public boolean matches(Entity entity) { return compare(tag, entity.saveWithoutId(new CompoundTag())); }

    static boolean compare(Tag expected, @Nullable Tag actual) {
        if (actual == null || expected.getId() != actual.getId()) return false;
        if (expected instanceof CompoundTag e) return e.getAllKeys().stream().allMatch(k -> compare(e.get(k), ((CompoundTag) actual).get(k)));
        // Empty expected lists match any list here; Minecraft requires the actual list empty too.
        if (expected instanceof ListTag e) return e.stream().allMatch(x -> ((ListTag) actual).stream().anyMatch(y -> compare(x, y)));
        return expected.getAsString().equals(actual.getAsString());
    }
}

// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.critereon.NbtPredicate (plain; only what mo' mana and the host call).
package net.minecraft.advancements.critereon;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public record NbtPredicate(CompoundTag tag) {
    public boolean matches(Entity entity) { return matches(entity.saveWithoutId(new CompoundTag())); }

    public boolean matches(@Nullable Tag actual) { return actual != null && compare(tag, actual); }

    static boolean compare(Tag expected, @Nullable Tag actual) {
        if (actual == null || expected.getId() != actual.getId()) return false;
        if (expected instanceof CompoundTag e && actual instanceof CompoundTag a) {
            for (String key : e.getAllKeys()) if (!compare(e.get(key), a.get(key))) return false;
            return true;
        }
        if (expected instanceof ListTag e && actual instanceof ListTag a) {
            for (int i = 0; i < e.size(); i++) {
                boolean found = false;
                for (int j = 0; j < a.size() && !found; j++) found = compare(e.get(i), a.get(j));
                if (!found) return false;
            }
            return true;
        }
        return expected.getAsString().equals(actual.getAsString());
    }
}

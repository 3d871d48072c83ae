// Stand-in for Minecraft 1.21.1's net.minecraft.util.StringRepresentable (plain; only what mo' mana and the host call).
package net.minecraft.util;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        Map<String, E> byName = new HashMap<>();
        for (E e : values.get()) byName.put(e.getSerializedName(), e);
        return Codec.STRING.xmap(name -> {
            E e = byName.get(name);
            if (e == null) throw new IllegalArgumentException("Unknown element name: " + name);
            return e;
        }, StringRepresentable::getSerializedName);
    }
}

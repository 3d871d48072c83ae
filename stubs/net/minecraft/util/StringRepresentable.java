// Stand-in for Minecraft 1.21.1's net.minecraft.util.StringRepresentable (plain; only what mo' mana and the host call).
package net.minecraft.util;

import com.mojang.serialization.Codec;
import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        // Unknown names throw; Minecraft reports a decode error.
        return Codec.STRING.xmap(name -> Arrays.stream(values.get()).filter(e -> e.getSerializedName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown element name: " + name)), StringRepresentable::getSerializedName);
    }
}

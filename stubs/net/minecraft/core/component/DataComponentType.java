// Stand-in for Minecraft 1.21.1's net.minecraft.core.component.DataComponentType (plain; only what mo' mana and the host call).
package net.minecraft.core.component;

import com.mojang.serialization.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import org.jetbrains.annotations.*;

public interface DataComponentType<T> {
    @Nullable Codec<T> codec();

    static <T> Builder<T> builder() { return new Builder<>(); }

    class Builder<T> {
        private Codec<T> codec;

        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        /**
         * The stream codec is dropped and cacheEncoding does nothing, so build never demands a
         * network codec as the game's builder does.
         */
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { return this; }
        public Builder<T> cacheEncoding() { return this; }

        public DataComponentType<T> build() {
            Codec<T> c = codec;
            return () -> c;
        }
    }
}

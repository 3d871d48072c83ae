// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec (plain; a field or fields of an NBT compound).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.*;
import net.minecraft.nbt.CompoundTag;

public record MapCodec<A>(BiConsumer<A, CompoundTag> encoder, Function<CompoundTag, A> decoder) {
    public void encode(A value, CompoundTag into) { encoder.accept(value, into); }
    public A decode(CompoundTag from) { return decoder.apply(from); }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

    public Codec<A> codec() {
        return Codec.of(a -> {
            CompoundTag c = new CompoundTag();
            encode(a, c);
            return c;
        }, t -> decode(Codec.as(CompoundTag.class, t)));
    }
}

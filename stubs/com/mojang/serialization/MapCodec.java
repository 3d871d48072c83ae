// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec (plain; a field or fields of an NBT compound).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;

public final class MapCodec<A> {
    private final BiConsumer<A, CompoundTag> writer;
    private final Function<CompoundTag, A> reader;

    private MapCodec(BiConsumer<A, CompoundTag> writer, Function<CompoundTag, A> reader) {
        this.writer = writer;
        this.reader = reader;
    }

    public static <A> MapCodec<A> of(BiConsumer<A, CompoundTag> writer, Function<CompoundTag, A> reader) { return new MapCodec<>(writer, reader); }

    public void encode(A value, CompoundTag into) { writer.accept(value, into); }

    public A decode(CompoundTag from) { return reader.apply(from); }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

    public Codec<A> codec() {
        return Codec.of(a -> {
            CompoundTag c = new CompoundTag();
            encode(a, c);
            return c;
        }, t -> {
            if (t instanceof CompoundTag c) return decode(c);
            throw new IllegalArgumentException("Not a compound: " + t);
        });
    }
}

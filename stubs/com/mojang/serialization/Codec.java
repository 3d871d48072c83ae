// Stand-in for DataFixerUpper's com.mojang.serialization.Codec (plain; encodes to and decodes from NBT tags).
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;
import net.minecraft.nbt.*;

/**
 * Unlike DataFixerUpper's Codec, which works through DynamicOps and reports failures as DataResult
 * errors, this one reads and writes NBT tags directly and throws IllegalArgumentException on bad
 * input.
 */
public interface Codec<A> {
    Tag encode(A value);

    A decode(Tag tag);

    static <A> Codec<A> of(Function<? super A, ? extends Tag> encoder, Function<? super Tag, ? extends A> decoder) {
        return new Codec<>() {
            public Tag encode(A value) { return encoder.apply(value); }
            public A decode(Tag tag) { return decoder.apply(tag); }
        };
    }

    static <T> T as(Class<T> type, Tag t) {
        if (type.isInstance(t)) return type.cast(t);
        throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + t);
    }

    Codec<String> STRING = of(StringTag::valueOf, t -> as(StringTag.class, t).getAsString());
    Codec<Integer> INT = of(IntTag::valueOf, t -> as(NumericTag.class, t).getAsInt());
    Codec<Double> DOUBLE = of(DoubleTag::valueOf, t -> as(NumericTag.class, t).getAsDouble());

    default Codec<List<A>> listOf() {
        return of(list -> {
            ListTag l = new ListTag();
            for (A a : list) l.add(encode(a));
            return l;
        }, t -> as(ListTag.class, t).stream().map(this::decode).toList());
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), t -> to.apply(decode(t)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>((a, c) -> c.put(name, encode(a)), c -> {
            if (!c.contains(name)) throw new IllegalArgumentException("No key " + name);
            return decode(c.get(name));
        });
    }
}

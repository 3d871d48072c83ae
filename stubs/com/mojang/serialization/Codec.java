// Stand-in for DataFixerUpper's com.mojang.serialization.Codec (plain; encodes to and decodes from NBT tags).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Tag encode(A value);

    A decode(Tag tag);

    static <A> Codec<A> of(Function<? super A, ? extends Tag> encoder, Function<? super Tag, ? extends A> decoder) {
        return new Codec<>() {
            public Tag encode(A value) { return encoder.apply(value); }
            public A decode(Tag tag) {
                if (tag == null) throw new IllegalArgumentException("Missing value");
                return decoder.apply(tag);
            }
        };
    }

    private static NumericTag number(Tag t) {
        if (t instanceof NumericTag n) return n;
        throw new IllegalArgumentException("Not a number: " + t);
    }

    Codec<String> STRING = of(StringTag::valueOf, t -> {
        if (t instanceof StringTag) return t.getAsString();
        throw new IllegalArgumentException("Not a string: " + t);
    });
    Codec<Integer> INT = of(IntTag::valueOf, t -> number(t).getAsInt());
    Codec<Long> LONG = of(LongTag::valueOf, t -> number(t).getAsLong());
    Codec<Float> FLOAT = of(FloatTag::valueOf, t -> number(t).getAsFloat());
    Codec<Double> DOUBLE = of(DoubleTag::valueOf, t -> number(t).getAsDouble());
    Codec<Boolean> BOOL = of(ByteTag::valueOf, t -> number(t).getAsByte() != 0);

    default Codec<List<A>> listOf() {
        return of(list -> {
            ListTag l = new ListTag();
            for (A a : list) l.add(encode(a));
            return l;
        }, t -> {
            if (!(t instanceof ListTag l)) throw new IllegalArgumentException("Not a list: " + t);
            List<A> out = new ArrayList<>(l.size());
            for (Tag e : l) out.add(decode(e));
            return List.copyOf(out);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return of(s -> self.encode(from.apply(s)), t -> to.apply(self.decode(t)));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((a, c) -> c.put(name, encode(a)), c -> {
            Tag t = c.get(name);
            if (t == null) throw new IllegalArgumentException("No key " + name + " in " + c);
            return decode(t);
        });
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((a, c) -> { if (!Objects.equals(a, defaultValue)) c.put(name, encode(a)); },
                c -> c.contains(name) ? decode(c.get(name)) : defaultValue);
    }
}

// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder (plain; records as NBT compounds).
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.List;
import java.util.function.*;

@SuppressWarnings("unchecked")
public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) { return builder.apply(new Instance<>()).codec(); }

    public interface F5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }

    private static <O> MapCodec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> ctor) {
        return new MapCodec<>((o, c) -> fields.forEach(f -> ((RecordCodecBuilder<O, Object>) f).codec.encode(f.getter.apply(o), c)),
                c -> ctor.apply(fields.stream().map(f -> f.codec.decode(c)).toArray()));
    }

    private static <T> T at(Object[] v, int i) { return (T) v[i]; }

    /**
     * Only two-field and five-field groups exist here, while DataFixerUpper's Instance.group
     * accepts from one to sixteen fields.
     */
    public static final class Instance<O> {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(List.of(a, b)); }
        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) { return new P5<>(List.of(a, b, c, d, e)); }
    }

    public record P2<O, A, B>(List<RecordCodecBuilder<O, ?>> fields) {
        public MapCodec<O> apply(Instance<O> i, BiFunction<A, B, O> f) { return build(fields, v -> f.apply(at(v, 0), at(v, 1))); }
    }

    public record P5<O, A, B, C, D, E>(List<RecordCodecBuilder<O, ?>> fields) {
        public MapCodec<O> apply(Instance<O> i, F5<A, B, C, D, E, O> f) { return build(fields, v -> f.apply(at(v, 0), at(v, 1), at(v, 2), at(v, 3), at(v, 4))); }
    }
}

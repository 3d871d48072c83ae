// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder (plain; records as NBT compounds).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>()).codec();
    }

    public interface F3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    public interface F5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }
    public interface F6<A, B, C, D, E, G, R> { R apply(A a, B b, C c, D d, E e, G g); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <O> MapCodec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> ctor) {
        return MapCodec.of((o, c) -> {
            for (RecordCodecBuilder f : fields) f.codec.encode(f.getter.apply(o), c);
        }, (CompoundTag c) -> {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) values[i] = fields.get(i).codec.decode(c);
            return ctor.apply(values);
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T at(Object[] v, int i) { return (T) v[i]; }

    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> a) { return new P1<>(a); }
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b) { return new P2<>(a, b); }
        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c) {
            return new P3<>(a, b, c);
        }
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b,
                RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d) { return new P4<>(a, b, c, d); }
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b,
                RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e) { return new P5<>(a, b, c, d, e); }
        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b,
                RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f) {
            return new P6<>(a, b, c, d, e, f);
        }
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> a) {
        public MapCodec<O> apply(Instance<O> i, Function<T1, O> f) { return build(List.of(a), v -> f.apply(at(v, 0))); }
    }
    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b) {
        public MapCodec<O> apply(Instance<O> i, BiFunction<T1, T2, O> f) { return build(List.of(a, b), v -> f.apply(at(v, 0), at(v, 1))); }
    }
    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c) {
        public MapCodec<O> apply(Instance<O> i, F3<T1, T2, T3, O> f) {
            return build(List.of(a, b, c), v -> f.apply(at(v, 0), at(v, 1), at(v, 2)));
        }
    }
    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c,
            RecordCodecBuilder<O, T4> d) {
        public MapCodec<O> apply(Instance<O> i, F4<T1, T2, T3, T4, O> f) {
            return build(List.of(a, b, c, d), v -> f.apply(at(v, 0), at(v, 1), at(v, 2), at(v, 3)));
        }
    }
    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c,
            RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e) {
        public MapCodec<O> apply(Instance<O> i, F5<T1, T2, T3, T4, T5, O> f) {
            return build(List.of(a, b, c, d, e), v -> f.apply(at(v, 0), at(v, 1), at(v, 2), at(v, 3), at(v, 4)));
        }
    }
    public record P6<O, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c,
            RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> g) {
        public MapCodec<O> apply(Instance<O> i, F6<T1, T2, T3, T4, T5, T6, O> f) {
            return build(List.of(a, b, c, d, e, g), v -> f.apply(at(v, 0), at(v, 1), at(v, 2), at(v, 3), at(v, 4), at(v, 5)));
        }
    }
}

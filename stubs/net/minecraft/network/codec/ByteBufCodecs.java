// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.ByteBufCodecs (plain; only what mo' mana and the host call).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.util.*;
import java.util.function.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, v) -> {
        int value = v;
        for (; (value & ~0x7F) != 0; value >>>= 7) buf.writeByte(value & 0x7F | 0x80);
        buf.writeByte(value);
    }, buf -> {
        int result = 0;
        // Reads bytes until one has its top bit clear, with no limit, while Minecraft throws on a
        // VarInt longer than five bytes.
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            result |= (b & 0x7F) << shift;
            if (b >= 0) return result;
        }
    });
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, s) -> {
        byte[] bytes = s.getBytes(UTF_8);
        VAR_INT.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> buf.readCharSequence(VAR_INT.decode(buf), UTF_8).toString());

    public static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) { return VAR_INT.map(byId::apply, toId::applyAsInt); }

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            VAR_INT.encode(buf, list.size());
            for (V v : list) codec.encode(buf, v);
        }, buf -> {
            List<V> out = new ArrayList<>();
            for (int n = VAR_INT.decode(buf); n > 0; n--) out.add(codec.decode(buf));
            return out;
        });
    }
}

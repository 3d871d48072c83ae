// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.MultiBufferSource (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = -1, overlay, light;
    }

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Recorder> drawn = new LinkedHashMap<>();

        @Override public VertexConsumer getBuffer(RenderType type) { return drawn.computeIfAbsent(type, t -> new Recorder()); }
        public Map<RenderType, Recorder> drawn() { return drawn; }
        public void endBatch() { drawn.clear(); }
    }

    final class Recorder extends ArrayList<Vertex> implements VertexConsumer {
        private Vertex last() { return get(size() - 1); }

        public VertexConsumer addVertex(float x, float y, float z) {
            Vertex v = new Vertex();
            v.x = x; v.y = y; v.z = z;
            add(v);
            return this;
        }

        public VertexConsumer setColor(int r, int g, int b, int a) {
            last().color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
            return this;
        }

        public VertexConsumer setUv(float u, float v) { last().u = u; last().v = v; return this; }

        public VertexConsumer setOverlay(int overlay) { last().overlay = overlay; return this; }
        public VertexConsumer setLight(int light) { last().light = light; return this; }

        public VertexConsumer setNormal(float x, float y, float z) {
            Vertex v = last();
            v.nx = x; v.ny = y; v.nz = z;
            return this;
        }
    }
}

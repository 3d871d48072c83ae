// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.MultiBufferSource (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    static BufferSource immediate() { return new BufferSource(); }

    final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = -1, overlay, light;
    }

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Recorder> building = new LinkedHashMap<>();
        private final Map<RenderType, List<Vertex>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return building.computeIfAbsent(type, t -> new Recorder());
        }

        public void endBatch() {
            building.forEach((t, r) -> drawn.computeIfAbsent(t, k -> new ArrayList<>()).addAll(r.vertices));
            building.clear();
        }

        public Map<RenderType, List<Vertex>> drawn() { return drawn; }

        public void clear() {
            building.clear();
            drawn.clear();
        }

        public List<String> summary() {
            List<String> out = new ArrayList<>();
            drawn.forEach((type, vs) -> {
                float[] lo = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE}, hi = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
                Map<Integer, Integer> colours = new LinkedHashMap<>();
                for (Vertex v : vs) {
                    float[] p = {v.x, v.y, v.z};
                    for (int i = 0; i < 3; i++) {
                        lo[i] = Math.min(lo[i], p[i]);
                        hi[i] = Math.max(hi[i], p[i]);
                    }
                    colours.merge(v.color, 1, Integer::sum);
                }
                StringBuilder sb = new StringBuilder(String.format("%s: %d vertices (%d quads%s), x %.2f..%.2f y %.2f..%.2f z %.2f..%.2f, colours",
                        type, vs.size(), vs.size() / 4, vs.size() % 4 == 0 ? "" : ", one incomplete", lo[0], hi[0], lo[1], hi[1], lo[2], hi[2]));
                colours.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(4)
                        .forEach(e -> sb.append(String.format(" #%08X x%d", e.getKey(), e.getValue())));
                if (colours.size() > 4) sb.append(" +").append(colours.size() - 4).append(" more");
                out.add(sb.toString());
            });
            return out;
        }
    }

    final class Recorder implements VertexConsumer {
        final List<Vertex> vertices = new ArrayList<>();

        private Vertex last() {
            if (vertices.isEmpty()) throw new IllegalStateException("Vertex attribute set before addVertex");
            return vertices.get(vertices.size() - 1);
        }

        public VertexConsumer addVertex(float x, float y, float z) {
            Vertex v = new Vertex();
            v.x = x;
            v.y = y;
            v.z = z;
            vertices.add(v);
            return this;
        }

        public VertexConsumer setColor(int r, int g, int b, int a) {
            last().color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
            return this;
        }

        public VertexConsumer setUv(float u, float v) {
            last().u = u;
            last().v = v;
            return this;
        }

        public VertexConsumer setOverlay(int packedOverlay) {
            last().overlay = packedOverlay;
            return this;
        }

        public VertexConsumer setLight(int packedLight) {
            last().light = packedLight;
            return this;
        }

        public VertexConsumer setNormal(float x, float y, float z) {
            Vertex v = last();
            v.nx = x;
            v.ny = y;
            v.nz = z;
            return this;
        }
    }
}

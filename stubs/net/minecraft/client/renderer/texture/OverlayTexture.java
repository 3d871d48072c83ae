// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.texture.OverlayTexture (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    private OverlayTexture() {}

    public static int pack(int u, int v) { return u | v << 16; }

    public static int pack(float whiteFlash, boolean hurt) { return pack((int) (whiteFlash * 15.0F), hurt ? 3 : 10); }
}

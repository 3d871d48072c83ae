// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.texture.OverlayTexture (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, false);

    public static int pack(float whiteFlash, boolean hurt) { return (int) (whiteFlash * 15.0F) | (hurt ? 3 : 10) << 16; }
}

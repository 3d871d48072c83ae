// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.RenderType (plain; only what mo' mana and the host call).
package net.minecraft.client.renderer;

import net.minecraft.resources.*;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType entityTranslucentEmissive(ResourceLocation t) { return new RenderType("entity_translucent_emissive", t); }
    public static RenderType entityTranslucentCull(ResourceLocation t) { return new RenderType("entity_translucent_cull", t); }
    public static RenderType entityTranslucent(ResourceLocation t) { return new RenderType("entity_translucent", t); }
    public static RenderType entityCutoutNoCull(ResourceLocation t) { return new RenderType("entity_cutout_no_cull", t); }
    public static RenderType armorCutoutNoCull(ResourceLocation t) { return new RenderType("armor_cutout_no_cull", t); }
}

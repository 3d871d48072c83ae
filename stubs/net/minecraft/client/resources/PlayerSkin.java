// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.PlayerSkin (plain; only what mo' mana and the host call).
package net.minecraft.client.resources;

import net.minecraft.resources.*;

public record PlayerSkin(ResourceLocation texture, Model model) {
    public enum Model {
        SLIM, WIDE;

        public String id() { return this == SLIM ? "slim" : "default"; }
    }
}

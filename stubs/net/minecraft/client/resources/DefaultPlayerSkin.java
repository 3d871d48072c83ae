// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.DefaultPlayerSkin (plain; only what mo' mana and the host call).
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
    private static final String[] NAMES = {"steve", "alex"};
    private static final PlayerSkin[] SKINS = new PlayerSkin[NAMES.length * 2];

    static {
        for (int i = 0; i < SKINS.length; i++) {
            PlayerSkin.Model model = i % 2 == 0 ? PlayerSkin.Model.WIDE : PlayerSkin.Model.SLIM;
            SKINS[i] = new PlayerSkin(ResourceLocation.withDefaultNamespace(
                    "textures/entity/player/" + (model == PlayerSkin.Model.SLIM ? "slim/" : "wide/") + NAMES[i / 2] + ".png"), model);
        }
    }

    private DefaultPlayerSkin() {}

    public static PlayerSkin get(UUID uuid) {
        return SKINS[Math.floorMod(uuid.hashCode(), SKINS.length)];
    }
}

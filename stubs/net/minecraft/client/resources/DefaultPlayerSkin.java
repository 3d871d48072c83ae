// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.DefaultPlayerSkin (plain; only what mo' mana and the host call).
package net.minecraft.client.resources;

import java.util.*;
import net.minecraft.resources.*;

public final class DefaultPlayerSkin {
    public static PlayerSkin get(UUID uuid) {
        boolean slim = (uuid.hashCode() & 1) == 1;
        // Picks only alex or steve, unlike the game's larger set.
        return new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/" + (slim ? "slim/alex" : "wide/steve") + ".png"),
                slim ? PlayerSkin.Model.SLIM : PlayerSkin.Model.WIDE);
    }
}

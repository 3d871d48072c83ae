// Stand-in for Architectury's dev.architectury.registry.client.level.entity.EntityRendererRegistry (plain; only what mo' mana and the host call).
package dev.architectury.registry.client.level.entity;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.*;

public final class EntityRendererRegistry {
    public record Registration<T extends Entity>(Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {}

    public static final List<Registration<?>> REGISTRATIONS = new ArrayList<>();

    public static <T extends Entity> void register(Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {
        // Only records the pair; Architectury hands it to the platform's renderer registration.
        REGISTRATIONS.add(new Registration<>(type, provider));
    }
}

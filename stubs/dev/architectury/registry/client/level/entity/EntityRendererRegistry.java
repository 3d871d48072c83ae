// Stand-in for Architectury's dev.architectury.registry.client.level.entity.EntityRendererRegistry (plain; only what mo' mana and the host call).
package dev.architectury.registry.client.level.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    public record Registration<T extends Entity>(Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {}

    private static final List<Registration<?>> REGISTRATIONS = new ArrayList<>();

    private EntityRendererRegistry() {}

    public static <T extends Entity> void register(Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {
        REGISTRATIONS.add(new Registration<>(type, provider));
    }

    public static List<Registration<?>> registrations() { return List.copyOf(REGISTRATIONS); }
}

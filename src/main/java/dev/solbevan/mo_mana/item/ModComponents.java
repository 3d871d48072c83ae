package dev.solbevan.mo_mana.item;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.solbevan.mo_mana.MoMana;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;

/**
 * The data-component types mo' mana registers: the runegraft list
 * ({@link #RUNEGRAFTS}).
 *
 * <p>The list is persistent and network-synchronized, so it is saved with the
 * stack and sent to the client; {@code cacheEncoding()} keeps its encoded form
 * instead of re-encoding it each time.
 */
public final class ModComponents {
    private static final DeferredRegister<DataComponentType<?>> TYPES =
            DeferredRegister.create("mo_mana", Registries.DATA_COMPONENT_TYPE);

    /**
     * The registry path "runegrafts" and both codecs define how saved stacks are read back, so
     * renaming or reshaping them breaks existing worlds and client sync.
     */
    public static final RegistrySupplier<DataComponentType<List<Runegraft>>> RUNEGRAFTS =
            TYPES.register(MoMana.id("runegrafts"),
                    () -> DataComponentType.<List<Runegraft>>builder()
                            .persistent(Runegraft.CODEC.listOf())
                            .networkSynchronized(Runegraft.PACKET_CODEC.apply(ByteBufCodecs.list()))
                            .cacheEncoding()
                            .build());

    private ModComponents() {}

    /**
     * Must run before the registry freezes; ModItems.register calls it first.
     */
    public static void register() {
        TYPES.register();
    }
}

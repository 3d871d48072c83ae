/*
 * Declares the mod's three entity types through a deferred register and ties the two living ones
 * to their attribute builders. The static fields only queue suppliers; register() must run once
 * during mod setup to attach them to the entity registry and register attributes for the conjured
 * and wizard mobs.
 */
package dev.solbevan.mo_mana.entity;

import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.solbevan.mo_mana.MoMana;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class ModEntities {

	private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create("mo_mana", Registries.ENTITY_TYPE);

	/**
	 * Tracked from 96 blocks and updated every tick, so fast projectiles look smooth on clients.
	 */
	public static final RegistrySupplier<EntityType<SpellProjectileEntity>> SPELL_PROJECTILE = register(
			"spell_projectile",
			() -> EntityType.Builder.of(SpellProjectileEntity::new, MobCategory.MISC)
					.sized(0.5F, 0.5F)
					.clientTrackingRange(96)
					.updateInterval(1)
					.build("spell_projectile")
	);

	/**
	 * MISC category keeps conjured summons out of natural mob spawning and monster caps.
	 */
	public static final RegistrySupplier<EntityType<ConjuredEntity>> CONJURED = register(
			"conjured",
			() -> EntityType.Builder.of(ConjuredEntity::new, MobCategory.MISC)
					.sized(0.7F, 0.7F)
					.clientTrackingRange(64)
					.updateInterval(2)
					.build("conjured")
	);

	public static final RegistrySupplier<EntityType<WizardEntity>> WIZARD = register(
			"wizard",
			() -> EntityType.Builder.of(WizardEntity::new, MobCategory.MONSTER)
					.sized(0.6F, 1.95F)
					.eyeHeight(1.62F)
					.clientTrackingRange(64)
					.build("wizard")
	);

	private ModEntities() {
	}

	private static <T extends Entity> RegistrySupplier<EntityType<T>> register(String path, Supplier<EntityType<T>> type) {
		return ENTITIES.register(MoMana.id(path), type);
	}

	/**
	 * The projectile gets no attribute registration because it is not a living entity.
	 */
	public static void register() {
		ENTITIES.register();
		EntityAttributeRegistry.register(CONJURED, ConjuredEntity::createConjuredAttributes);
		EntityAttributeRegistry.register(WIZARD, WizardEntity::createWizardAttributes);
	}
}

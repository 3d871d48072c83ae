package dev.solbevan.mo_mana.entity;

import dev.solbevan.mo_mana.MoMana;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class ModEntityTags {

	/**
	 * Entity types that cannot be impaled. Being a tag, data packs can extend it.
	 */
	public static final TagKey<EntityType<?>> CANNOT_BE_IMPALED =
			TagKey.create(Registries.ENTITY_TYPE, MoMana.id("cannot_be_impaled"));

	private ModEntityTags() {
	}
}

// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.model.ModelManager (plain; only passed through by mo' mana).
package net.minecraft.client.resources.model;

/** Holds baked block and item models in the game; the stand-in has none (armour trims are not drawn). */
public class ModelManager {
}

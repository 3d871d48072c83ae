// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.model.ModelManager (plain; only passed through by mo' mana).
package net.minecraft.client.resources.model;

public class ModelManager {
}

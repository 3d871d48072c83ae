// Stand-in for Minecraft 1.21.1's net.minecraft.commands.CommandBuildContext (plain; nothing to implement).
package net.minecraft.commands;

public interface CommandBuildContext {
}

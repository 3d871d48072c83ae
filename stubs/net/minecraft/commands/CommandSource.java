// Stand-in for Minecraft 1.21.1's net.minecraft.commands.CommandSource (plain; only what mo' mana and the host call).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    /**
     * The game's interface also has acceptsSuccess, acceptsFailure and shouldInformAdmins.
     */
    void sendSystemMessage(Component message);
}

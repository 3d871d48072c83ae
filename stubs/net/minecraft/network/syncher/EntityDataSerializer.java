// Stand-in for Minecraft 1.21.1's net.minecraft.network.syncher.EntityDataSerializer (plain; only what mo' mana and the host call).
package net.minecraft.network.syncher;

// Entity data is read from the server's entities directly, never encoded: a serializer only names the value type.
public interface EntityDataSerializer<T> {
}

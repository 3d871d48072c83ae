// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.ai.control.Control (plain; only what mo' mana and the host call).
package net.minecraft.world.entity.ai.control;

public interface Control {
    default float rotlerp(float from, float to, float max) {
        return from + Math.max(-max, Math.min(max, ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F));
    }
}

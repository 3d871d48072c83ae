// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Block (plain; only what mo' mana and the host call).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean solid;
    private final boolean liquid;
    private final BlockState defaultState;

    public Block(boolean solid, boolean liquid) {
        this.solid = solid;
        this.liquid = liquid;
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() { return defaultState; }

    public boolean hasCollision() { return solid; }

    public boolean isLiquid() { return liquid; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "block.unregistered" : id.toLanguageKey("block");
    }

    public Component getName() { return Component.translatable(getDescriptionId()); }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + (id == null ? "?" : id) + "}";
    }
}

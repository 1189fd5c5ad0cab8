// Stand-in for Minecraft 1.21.1: the renderer of falling blocks
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.item.FallingBlockEntity;

public class FallingBlockRenderer extends EntityRenderer<FallingBlockEntity> {
    public FallingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}

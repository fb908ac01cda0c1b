package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.Display;

/** Stand-in for the game's render state of a display entity. */
public class DisplayEntityRenderState extends EntityRenderState {

	public Display.RenderState renderState;
	public float interpolationProgress;
}

package net.minecraft.client.renderer.entity.state;

/** Stand-in for the game's render state of an item frame. */
public class ItemFrameRenderState extends EntityRenderState {

	public Integer mapId;
}

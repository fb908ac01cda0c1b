package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;

/** Stand-in for the game's entity renderers: it extracts render states and counts them. */
public class EntityRenderDispatcher {

	public int extracted;

	public <E extends Entity> EntityRenderState extractEntity(E entity, float partialTick) {
		this.extracted++;
		if (entity instanceof ItemFrame frame) {
			ItemFrameRenderState state = new ItemFrameRenderState();
			state.mapId = frame.mapId;
			return state;
		}
		if (entity instanceof Display display) {
			DisplayEntityRenderState state = new DisplayEntityRenderState();
			state.renderState = display.renderState;
			state.interpolationProgress = display.interpolationProgress;
			return state;
		}
		return new EntityRenderState();
	}

	/**
	 * Empty here, unlike the game, where a resource reload rebuilds the entity renderers.
	 */
	public void onResourceManagerReload() {
	}
}

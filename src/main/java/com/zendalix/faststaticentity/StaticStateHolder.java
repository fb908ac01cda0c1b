package com.zendalix.faststaticentity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.jspecify.annotations.Nullable;

/**
 * Implemented on every entity by EntityMixin; each entity holds at most one cached state.
 */
public interface StaticStateHolder {

	/** Returns the cached render state if it is still valid for this frame. */
	@Nullable EntityRenderState fastStaticEntity$cachedState(int generation);

	/** Stores a freshly extracted state and remembers when it was built. */
	void fastStaticEntity$cacheState(EntityRenderState state, int generation);

	/** Forces the entity to be rebuilt on the next frame. */
	void fastStaticEntity$invalidate();
}

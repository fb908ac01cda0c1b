package com.zendalix.faststaticentity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.BlockAttachedEntity;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** Through the mixins, as the agent applies them. */
class StaticRenderCacheTest {

	private final Entity painting = new BlockAttachedEntity(new Level());
	private final StaticStateHolder holder = (StaticStateHolder) painting;
	private final EntityRenderState state = new EntityRenderState();

	private void assertDroppedBy(Runnable... changes) {
		for (Runnable change : changes) {
			holder.fastStaticEntity$cacheState(state, 0);
			assertSame(state, holder.fastStaticEntity$cachedState(0));
			change.run();
			assertNull(holder.fastStaticEntity$cachedState(0));
		}
	}

	@Test
	void aChangeOfPoseOrGenerationDropsTheState() {
		Entity e = painting;
		assertDroppedBy(() -> e.x++, () -> e.y++, () -> e.z++, () -> e.xOld++, () -> e.yOld++,
				() -> e.zOld++, () -> e.yRot++, () -> e.xRot++, () -> e.yRotO++, () -> e.xRotO++);
		holder.fastStaticEntity$cacheState(state, 0);
		assertNull(holder.fastStaticEntity$cachedState(1));
	}

	@Test
	void aChangeOfSynchedDataDropsTheState() {
		assertDroppedBy(() -> painting.entityData.set(new EntityDataAccessor<>(0), "", false),
				() -> painting.entityData.assignValues(List.of()));
	}

	@Test
	void invalidateDropsTheState() {
		assertDroppedBy(() -> StaticRenderCache.invalidate(painting));
	}
}

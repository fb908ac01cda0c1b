/*
 * Checks the mixins through the stub dispatcher: a cached state shows as extractEntity returning
 * the same object twice, and a dropped one as a new object. The remaining tests call isStatic
 * directly to pin down what keeps an entity out of the cache.
 */
package com.zendalix.faststaticentity;

import static com.zendalix.faststaticentity.StaticRenderCache.isStatic;
import static net.minecraft.world.entity.Display.BillboardConstraints.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.decoration.*;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** Through the mixins, as the agent applies them. */
class StaticRenderCacheTest {

	private final Level level = new Level();
	private final Entity painting = new BlockAttachedEntity(level);
	private final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
	private final EntityRenderState state = new EntityRenderState();

	/**
	 * For each change, the painting's state must first be cached (the same object twice), then be
	 * replaced once the change runs; each change starts from a freshly cached state.
	 */
	private void assertDroppedBy(Runnable... changes) {
		for (Runnable change : changes) {
			var cached = dispatcher.extractEntity(painting, 1);
			assertSame(cached, dispatcher.extractEntity(painting, 1));
			change.run();
			assertNotSame(cached, dispatcher.extractEntity(painting, 1));
		}
	}

	@Test
	void aPlainEntityIsExtractedEveryFrame() {
		var plain = new Entity(level);
		// A plain Entity is never reused, unlike the painting, a BlockAttachedEntity, which is
		// cached with the same bare state.
		assertNotSame(dispatcher.extractEntity(plain, 1), dispatcher.extractEntity(plain, 1));
	}

	@Test
	void aChangeOfPoseDropsTheState() {
		Entity e = painting;
		assertDroppedBy(() -> e.x++, () -> e.y++, () -> e.z++, () -> e.xOld++, () -> e.yOld++,
				() -> e.zOld++, () -> e.yRot++, () -> e.xRot++, () -> e.yRotO++, () -> e.xRotO++);
	}

	@Test
	void aChangeOfSynchedDataDropsTheState() {
		assertDroppedBy(() -> painting.entityData.set(new EntityDataAccessor<>(0), "", false),
				() -> painting.entityData.assignValues(List.of()));
	}

	@Test
	void invalidateOrAReloadDropsTheState() {
		assertDroppedBy(() -> StaticRenderCache.invalidate(painting), dispatcher::onResourceManagerReload);
	}

	@Test
	void whatTheStateCarriesIsNotStatic() {
		// Each mark sets one field on a bare state that the painting otherwise passes with, so any
		// single one is enough to reject it.
		List<Consumer<EntityRenderState>> marks = List.of(s -> s.nameTag = "", s -> s.scoreText = "",
				s -> s.leashStates = List.of(), s -> s.passengerOffset = "", s -> s.displayFireAnimation = true,
				s -> s.outlineColor = 1, s -> s.shadowRadius = 1, s -> s.shadowPieces.add(""));
		for (var mark : marks) {
			var marked = new EntityRenderState();
			mark.accept(marked);
			assertFalse(isStatic(painting, marked));
		}
	}

	@Test
	void ridingRiddenOrLeashedIsNotStatic() {
		class Leashed extends BlockAttachedEntity implements Leashable {
			Leashed() {
				super(level);
			}

			public Entity getLeashHolder() {
				return this;
			}
		}
		assertFalse(isStatic(new Leashed(), state));
		var rider = new BlockAttachedEntity(level);
		// Both ends of the ride are rejected: the rider through its vehicle, the painting through
		// its passenger list.
		rider.vehicle = painting;
		painting.passengers.add(rider);
		assertFalse(isStatic(rider, state));
		assertFalse(isStatic(painting, state));
	}

	@Test
	void anArmorStandIsStaticAfterItsHit() {
		var stand = new ArmorStand(level);
		assertFalse(isStatic(stand, state));
		// The new stand, with lastHit 0, is not static at gameTime 0 but is at gameTime 5; after
		// that, a hurtTime or deathTime above 0 rejects it again.
		level.gameTime = 5;
		assertTrue(isStatic(stand, state));
		stand.hurtTime = 1;
		assertFalse(isStatic(stand, state));
		stand.hurtTime = 0;
		stand.deathTime = 1;
		assertFalse(isStatic(stand, state));
	}

	@Test
	void anItemFrameIsStaticWithoutAMap() {
		var frame = new ItemFrame(level);
		var frameState = new ItemFrameRenderState();
		assertTrue(isStatic(frame, frameState));
		// For a frame the bare state is rejected, so a frame needs its ItemFrameRenderState, whose
		// null mapId means no map.
		assertFalse(isStatic(frame, state));
		frameState.mapId = 1;
		assertFalse(isStatic(frame, frameState));
	}

	@Test
	void aDisplayIsStaticAtRestAndFixed() {
		var display = new Display(level);
		var displayState = new DisplayEntityRenderState();
		// Only FIXED with interpolationProgress 1 passes: a null renderState, FIXED at progress 0
		// and VERTICAL at 1 all fail.
		assertFalse(isStatic(display, displayState));
		displayState.renderState = new Display.RenderState(FIXED);
		assertFalse(isStatic(display, displayState));
		displayState.interpolationProgress = 1;
		assertTrue(isStatic(display, displayState));
		displayState.renderState = new Display.RenderState(VERTICAL);
		assertFalse(isStatic(display, displayState));
	}
}

package com.zendalix.faststaticentity;

import net.minecraft.client.renderer.entity.state.DisplayEntityRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.ItemFrameRenderState;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.BlockAttachedEntity;
import net.minecraft.world.entity.decoration.ItemFrame;

/**
 * Decides whether an entity is worth caching — it doesn't move, doesn't play
 * an animation and carries no hover text or leash — and keeps the generation
 * counter that lets every cached render state expire in one place instead of
 * one call at a time.
 *
 * <p>Display entities are included. Their state changes through the synched
 * entity data, which invalidates the entry.
 */
public final class StaticRenderCache {

	/**
	 * Only ever incremented; entries compare their stored value for equality, so wrapping past the
	 * int range still makes every older entry differ from the current value.
	 */
	private static int generation;

	private StaticRenderCache() {
	}

	/** Bumped whenever the whole cache is flushed, so stale entries expire. */
	public static int generation() {
		return generation;
	}

	/** Call after anything that may have changed any entity at once. */
	public static void invalidateAll() {
		generation++;
	}

	/**
	 * The cast holds for every entity because EntityMixin adds StaticStateHolder to Entity.
	 */
	public static void invalidate(Entity entity) {
		((StaticStateHolder) entity).fastStaticEntity$invalidate();
	}

	/** Whether this entity may be served from the cached render state. */
	public static boolean isStatic(Entity entity, EntityRenderState state) {
		// Hover text, scores, leads and passenger offsets are all per-entity
		// state the cached state cannot carry.
		if (state.nameTag != null
				|| state.scoreText != null
				|| state.leashStates != null
				|| state.passengerOffset != null) {
			// Any of these being set means the state depends on more than the entity's own pose.
			return false;
		}

		// Fire, outlines and shadows are drawn on top of the entity.
		if (state.displayFireAnimation || state.outlineColor != 0 || state.shadowRadius != 0 || !state.shadowPieces.isEmpty()) {
			return false;
		}

		// Riding or being ridden moves the entity along with another one.
		if (entity.isPassenger() || !entity.getPassengers().isEmpty()) {
			return false;
		}

		// A leashed entity follows its holder.
		if (entity instanceof Leashable leashable && leashable.getLeashHolder() != null) {
			return false;
		}

		// Checked before the generic fallback, since an armor stand is not block-attached and
		// would otherwise never be cached.
		if (entity instanceof ArmorStand stand) {
			// A stand still animates for a short while after a hit.
			return stand.hurtTime == 0
					&& stand.deathTime == 0
					&& stand.level().getGameTime() - stand.lastHit >= 5L;
		}

		if (entity instanceof ItemFrame) {
			// Frames showing a map are not cached.
			return state instanceof ItemFrameRenderState frame && frame.mapId == null;
		}

		// The matched render state is required below; any other state type for a display entity is
		// treated as not static.
		if (entity instanceof Display) {
			if (!(state instanceof DisplayEntityRenderState display)) {
				return false;
			}
			// The render state may not be set yet.
			Display.RenderState renderState = display.renderState;
			// Interpolation mixes the state with the one before it, so it is not
			// static while a transform is animating.
			return renderState != null
					&& display.interpolationProgress >= 1.0F
					// These rebuild the matrix from the camera every frame.
					&& renderState.billboardConstraints() == Display.BillboardConstraints.FIXED;
		}

		// Remaining block-attached entities, such as paintings, don't move or animate.
		return entity instanceof BlockAttachedEntity;
	}
}

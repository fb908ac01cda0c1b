/*
 * Gives every entity a single-slot cache of a render state, together with the generation and the
 * pose (position and rotations, current and previous) that were live when it was stored.
 * fastStaticEntity$cacheState records the state and that snapshot. fastStaticEntity$cachedState
 * returns the state only while every recorded value still equals the live one; otherwise it clears
 * the slot and returns null. fastStaticEntity$invalidate clears the slot directly.
 */
package com.zendalix.faststaticentity.mixin;

import com.zendalix.faststaticentity.StaticStateHolder;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Entity.class)
public abstract class EntityMixin implements StaticStateHolder {

	@Shadow
	public double xOld;

	@Shadow
	public double yOld;

	@Shadow
	public double zOld;

	@Shadow
	public float yRotO;

	@Shadow
	public float xRotO;

	@Shadow
	public abstract double getX();

	@Shadow
	public abstract double getY();

	@Shadow
	public abstract double getZ();

	@Shadow
	public abstract float getYRot();

	@Shadow
	public abstract float getXRot();

	/**
	 * Null means nothing is cached; a non-null value is only trusted after the checks in
	 * fastStaticEntity$cachedState pass.
	 */
	@Unique
	private @Nullable EntityRenderState fastStaticEntity$state;

	/**
	 * A state stored at generation 3 misses once StaticRenderCache.invalidateAll has moved the
	 * counter to 4.
	 */
	@Unique
	private int fastStaticEntity$generation;

	@Unique
	private double fastStaticEntity$x;

	@Unique
	private double fastStaticEntity$y;

	@Unique
	private double fastStaticEntity$z;

	/**
	 * The previous-tick values are compared too, so an entity that has just stopped keeps missing
	 * until its old and current pose both match the snapshot.
	 */
	@Unique
	private double fastStaticEntity$xOld;

	@Unique
	private double fastStaticEntity$yOld;

	@Unique
	private double fastStaticEntity$zOld;

	@Unique
	private float fastStaticEntity$yRot;

	@Unique
	private float fastStaticEntity$xRot;

	@Unique
	private float fastStaticEntity$yRotO;

	@Unique
	private float fastStaticEntity$xRotO;

	@Override
	public @Nullable EntityRenderState fastStaticEntity$cachedState(int generation) {
		EntityRenderState state = this.fastStaticEntity$state;
		if (state == null) {
			return null;
		}

		// Serve the cached state only while the generation and the pose it was
		// built from are unchanged; otherwise drop it.
		if (this.fastStaticEntity$generation == generation
				&& this.fastStaticEntity$x == this.getX()
				&& this.fastStaticEntity$y == this.getY()
				&& this.fastStaticEntity$z == this.getZ()
				&& this.fastStaticEntity$xOld == this.xOld
				&& this.fastStaticEntity$yOld == this.yOld
				&& this.fastStaticEntity$zOld == this.zOld
				&& this.fastStaticEntity$yRot == this.getYRot()
				&& this.fastStaticEntity$xRot == this.getXRot()
				&& this.fastStaticEntity$yRotO == this.yRotO
				&& this.fastStaticEntity$xRotO == this.xRotO) {
			// Comparison is exact, so any change to a coordinate or angle, however small, is a
			// miss.
			return state;
		}

		// Clearing here lets later calls return at the null check until a new state is stored.
		this.fastStaticEntity$state = null;
		return null;
	}

	@Override
	public void fastStaticEntity$cacheState(EntityRenderState state, int generation) {
		// The snapshot is read from the live fields right now, so it describes the pose at the
		// moment of storing.
		this.fastStaticEntity$state = state;
		this.fastStaticEntity$generation = generation;
		this.fastStaticEntity$x = this.getX();
		this.fastStaticEntity$y = this.getY();
		this.fastStaticEntity$z = this.getZ();
		this.fastStaticEntity$xOld = this.xOld;
		this.fastStaticEntity$yOld = this.yOld;
		this.fastStaticEntity$zOld = this.zOld;
		this.fastStaticEntity$yRot = this.getYRot();
		this.fastStaticEntity$xRot = this.getXRot();
		this.fastStaticEntity$yRotO = this.yRotO;
		this.fastStaticEntity$xRotO = this.xRotO;
	}

	@Override
	public void fastStaticEntity$invalidate() {
		// Only the state is dropped; the snapshot fields stay until the next
		// fastStaticEntity$cacheState overwrites all of them.
		this.fastStaticEntity$state = null;
	}
}

package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

/** Stand-in for the game's entity. */
public class Entity implements SyncedDataHolder {

	private final Level level;
	public double x, y, z, xOld, yOld, zOld;
	public float yRot, xRot, yRotO, xRotO;
	public Entity vehicle;
	public final List<Entity> passengers = new ArrayList<>();
	public final SynchedEntityData entityData = new SynchedEntityData(this);

	public Entity(Level level) {
		this.level = level;
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public double getZ() {
		return this.z;
	}

	public float getYRot() {
		return this.yRot;
	}

	public float getXRot() {
		return this.xRot;
	}

	public boolean isPassenger() {
		return this.vehicle != null;
	}

	/**
	 * Gives the mutable field itself here, unlike the game, which keeps passengers in an immutable
	 * list.
	 */
	public List<Entity> getPassengers() {
		return this.passengers;
	}

	public Level level() {
		return this.level;
	}
}

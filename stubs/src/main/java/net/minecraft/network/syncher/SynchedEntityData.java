package net.minecraft.network.syncher;

import java.util.List;

/** Stand-in for the game's synched entity data: no value is kept, as none is read. */
public class SynchedEntityData {

	private final SyncedDataHolder entity;

	public SynchedEntityData(SyncedDataHolder entity) {
		this.entity = entity;
	}

	/**
	 * Stores nothing here; the game keeps the value.
	 */
	public <T> void set(EntityDataAccessor<T> key, T value, boolean force) {
	}

	public void assignValues(List<DataValue<?>> values) {
	}

	public record DataValue<T>(int id, T value) {
	}
}

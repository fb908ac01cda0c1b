package net.minecraft.world.entity.decoration;

import net.minecraft.world.level.Level;

/** Stand-in for the game's item frame. */
public class ItemFrame extends BlockAttachedEntity {

	/** Null: no map. */
	public Integer mapId;

	public ItemFrame(Level level) {
		super(level);
	}
}

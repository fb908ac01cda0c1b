package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for the game's entities on a block, such as paintings. */
public class BlockAttachedEntity extends Entity {

	public BlockAttachedEntity(Level level) {
		super(level);
	}
}

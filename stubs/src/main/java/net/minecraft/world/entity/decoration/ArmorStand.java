package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for the game's armor stand. */
public class ArmorStand extends Entity {

	public int hurtTime, deathTime;
	public long lastHit;

	public ArmorStand(Level level) {
		super(level);
	}
}

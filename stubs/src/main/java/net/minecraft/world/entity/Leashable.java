package net.minecraft.world.entity;

/** Stand-in for the game's leashable entities. */
public interface Leashable {

	Entity getLeashHolder();
}

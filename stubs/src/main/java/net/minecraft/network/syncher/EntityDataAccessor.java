package net.minecraft.network.syncher;

/** Stand-in for the game's key of a synched value. */
public record EntityDataAccessor<T>(int id) {
}

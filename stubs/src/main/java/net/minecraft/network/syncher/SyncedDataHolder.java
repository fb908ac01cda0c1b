package net.minecraft.network.syncher;

/** Stand-in for the game's owners of synched data. */
public interface SyncedDataHolder {
}

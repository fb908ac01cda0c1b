package net.minecraft.world.level;

/** Stand-in for the game's level. */
public class Level {

	public long gameTime;

	public long getGameTime() {
		return this.gameTime;
	}
}

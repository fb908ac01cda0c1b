package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Stand-in for the game's display entity. */
public class Display extends Entity {

	/** Null until it is set. */
	public Display.RenderState renderState;
	public float interpolationProgress;

	public Display(Level level) {
		super(level);
	}

	public record RenderState(BillboardConstraints billboardConstraints) {
	}

	public enum BillboardConstraints {
		FIXED, VERTICAL, HORIZONTAL, CENTER
	}
}

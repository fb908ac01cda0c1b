package net.minecraft.client.renderer.entity.state;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's render state of an entity. */
public class EntityRenderState {

	public String nameTag, scoreText;
	public List<Object> leashStates;
	public Object passengerOffset;
	public boolean displayFireAnimation;
	public int outlineColor;
	public float shadowRadius;
	public final List<Object> shadowPieces = new ArrayList<>();
}

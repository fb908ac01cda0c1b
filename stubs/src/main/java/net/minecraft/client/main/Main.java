/*
 * Unlike the game's main, which starts the client, this extracts six entities over three frames
 * and prints the count.
 */
package net.minecraft.client.main;

import java.util.List;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.*;
import net.minecraft.world.level.Level;

/** Stand-in for the game's main: renders three frames of one entity of each kind. */
public class Main {

	public static void main(String[] args) {
		Level level = new Level();
		level.gameTime = 100;
		ItemFrame mapFrame = new ItemFrame(level);
		mapFrame.mapId = 1;
		Display display = new Display(level);
		display.renderState = new Display.RenderState(Display.BillboardConstraints.FIXED);
		display.interpolationProgress = 1.0F;
		Entity mover = new Entity(level);
		List<Entity> entities = List.of(new BlockAttachedEntity(level), new ItemFrame(level), mapFrame,
				new ArmorStand(level), display, mover);
		EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
		for (int frame = 1; frame <= 3; frame++) {
			mover.x++;
			dispatcher.extracted = 0;
			entities.forEach(entity -> dispatcher.extractEntity(entity, 1.0F));
			System.out.println("frame " + frame + ": " + entities.size() + " entities, " + dispatcher.extracted + " extracted");
		}
	}
}

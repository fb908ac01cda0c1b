/*
 * Lets a static entity reuse one render state across frames. At the head of extractEntity, a state
 * stored on the entity for the current StaticRenderCache generation is returned instead of
 * extracting a new one. At its return, a fresh state that isStatic accepts is stored under that
 * generation. A resource reload ends with invalidateAll.
 */
package com.zendalix.faststaticentity.mixin;

import com.zendalix.faststaticentity.StaticRenderCache;
import com.zendalix.faststaticentity.StaticStateHolder;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Serves a static entity its cached render state, and caches what is extracted.
 */
@Mixin(EntityRenderDispatcher.class)
public abstract class EntityRenderDispatcherMixin {

	/**
	 * Setting a return value on this cancellable callback returns before the method body runs, so
	 * the RETURN hook below does not run again for a cached state.
	 */
	@Inject(method = "extractEntity", at = @At("HEAD"), cancellable = true)
	private void fastStaticEntity$useCached(Entity entity, float partialTick, CallbackInfoReturnable<EntityRenderState> cir) {
		EntityRenderState state = ((StaticStateHolder) entity).fastStaticEntity$cachedState(StaticRenderCache.generation());
		if (state != null) {
			cir.setReturnValue(state);
		}
	}

	@Inject(method = "extractEntity", at = @At("RETURN"))
	private void fastStaticEntity$cache(Entity entity, float partialTick, CallbackInfoReturnable<EntityRenderState> cir) {
		if (StaticRenderCache.isStatic(entity, cir.getReturnValue())) {
			((StaticStateHolder) entity).fastStaticEntity$cacheState(cir.getReturnValue(), StaticRenderCache.generation());
		}
	}

	@Inject(method = "onResourceManagerReload", at = @At("RETURN"))
	private void fastStaticEntity$invalidateAll(CallbackInfo ci) {
		StaticRenderCache.invalidateAll();
	}
}

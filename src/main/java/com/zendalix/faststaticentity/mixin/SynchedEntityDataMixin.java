/*
 * Clears the owning entity's cached render state whenever its synched data is written, either one
 * value through set or a list of values through assignValues. Both hooks run when the method
 * returns and share fastStaticEntity$invalidateOwner, so the next fastStaticEntity$cachedState
 * call misses and a fresh state is built.
 */
package com.zendalix.faststaticentity.mixin;

import com.zendalix.faststaticentity.StaticStateHolder;

import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SynchedEntityData.class)
public abstract class SynchedEntityDataMixin {

	@Shadow
	@Final
	private SyncedDataHolder entity;

	/**
	 * Key, value and force are ignored, so every call that returns invalidates.
	 */
	@Inject(method = "set(Lnet/minecraft/network/syncher/EntityDataAccessor;Ljava/lang/Object;Z)V", at = @At("RETURN"))
	private void fastStaticEntity$onSet(EntityDataAccessor<?> key, Object value, boolean force, CallbackInfo ci) {
		this.fastStaticEntity$invalidateOwner();
	}

	@Inject(method = "assignValues(Ljava/util/List;)V", at = @At("RETURN"))
	private void fastStaticEntity$onAssignValues(List<SynchedEntityData.DataValue<?>> values, CallbackInfo ci) {
		this.fastStaticEntity$invalidateOwner();
	}

	@Unique
	private void fastStaticEntity$invalidateOwner() {
		// An owner that is not a StaticStateHolder, or a null owner, is skipped.
		if (this.entity instanceof StaticStateHolder holder) {
			holder.fastStaticEntity$invalidate();
		}
	}
}

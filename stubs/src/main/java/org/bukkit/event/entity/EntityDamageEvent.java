// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.EnderCrystal;

public class EntityDamageEvent {
	private final EnderCrystal entity;
	private boolean cancelled;

	/**
	 * Bukkit's constructor also takes cause and damage.
	 */
	public EntityDamageEvent(EnderCrystal entity) {
		this.entity = entity;
	}

	public EnderCrystal getEntity() {
		return entity;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}

// Stand-in for Bukkit's EnderCrystal.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;

/**
 * A class, unlike Bukkit's EnderCrystal interface.
 */
public class EnderCrystal {
	private final UUID uniqueId = UUID.randomUUID();
	private final List<EnderCrystal> world;
	private final Location location;

	public EnderCrystal(List<EnderCrystal> world, Location location) {
		this.world = world;
		this.location = location;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Location getLocation() {
		return location;
	}

	public void remove() {
		world.remove(this);
	}
}

// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.*;

/**
 * A class, unlike Bukkit's Block interface.
 */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public int getTypeId() {
		return world.getTypeId(x, y, z);
	}

	public void setTypeId(int type) {
		world.setTypeId(x, y, z, type);
	}
}

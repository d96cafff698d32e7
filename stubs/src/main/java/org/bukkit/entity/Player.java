// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final World world;
	private double x, y = 64, z, dx, dy = -1, dz;

	public Player(World world) {
		this.world = world;
	}

	public void teleport(double x, double y, double z, double dx, double dy, double dz) {
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		this.x = x;
		this.y = y;
		this.z = z;
		this.dx = dx / length;
		this.dy = dy / length;
		this.dz = dz / length;
	}

	// Walks the view from the eyes to the first block that is not air.
	public Block getTargetBlock(Set<Byte> transparent, int maxDistance) {
		Block block = null;
		// Ignores transparent and stops at the first non-air block, where Bukkit also sees through
		// the listed types.
		for (double t = 0; t <= maxDistance && (block == null || block.getTypeId() == 0); t += 0.05)
			block = new Location(world, x + dx * t, y + 1.62 + dy * t, z + dz * t).getBlock();
		return block;
	}

	public World getWorld() {
		return world;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(message);
	}
}

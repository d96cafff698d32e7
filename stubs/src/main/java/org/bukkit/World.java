// Stand-in for Bukkit's World: stone (1) below y 64, air (0) above, unless set.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.EnderCrystal;

public class World {
	private final Map<List<Integer>, Integer> blocks = new HashMap<>();
	private final List<EnderCrystal> crystals = new ArrayList<>();

	public int getTypeId(int x, int y, int z) {
		return blocks.getOrDefault(Arrays.asList(x, y, z), y < 64 ? 1 : 0);
	}

	public void setTypeId(int x, int y, int z, int type) {
		blocks.put(Arrays.asList(x, y, z), type);
	}

	public <T> T spawn(Location location, Class<T> type) {
		EnderCrystal crystal = new EnderCrystal(crystals, location);
		crystals.add(crystal);
		return type.cast(crystal);
	}

	// A copy: callers remove crystals as they walk it.
	public <T> Collection<T> getEntitiesByClass(Class<T> type) {
		return new ArrayList<>((List) crystals);
	}
}

/*
 * Stops listed ender crystals from taking damage: for each damage event on an ender crystal it
 * reads the UUID list under crystals from crystals.yml in the data folder and cancels the event if
 * the crystal's ID is listed.
 */
package com.galnero.EnderCrystalSpawner;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.Plugin;

public class EnderCrystalListener implements Listener {
	Plugin enderCrystalSpawner;
	File file;
	YamlConfiguration crystals;

	public EnderCrystalListener(Plugin plugin) {
		this.enderCrystalSpawner = plugin;
		
		file = new File(this.enderCrystalSpawner.getDataFolder().toString() + "/crystals.yml");
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onEnderCrystalInteract(EntityDamageEvent event) {
		if (event.getEntity() instanceof EnderCrystal) {
			EnderCrystal enderCrystal = (EnderCrystal) event.getEntity();
			// Rereading the file on every hit means crystals saved by the spawn command are
			// protected at once.
			crystals = YamlConfiguration.loadConfiguration(file);
			List<String> allCrystals = crystals.getStringList("crystals");
			if (allCrystals.contains(enderCrystal.getUniqueId().toString()))
				event.setCancelled(true);
		}
	}
}

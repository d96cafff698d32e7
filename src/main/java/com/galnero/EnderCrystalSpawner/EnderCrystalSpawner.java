/*
 * Places ender crystals on a new base block and records their UUIDs in crystals.yml under
 * crystals, the list the damage listener checks. Enabling checks a remote version page, starts
 * metrics, copies the bundled file unless one is present, loads it and registers the listener. The
 * spawn and remove subcommands each reload the file, edit the list and save it, and disabling
 * saves the loaded copy again.
 */
package com.galnero.EnderCrystalSpawner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class EnderCrystalSpawner extends JavaPlugin {
	
	YamlConfiguration crystals;
	File file;
	
	@Override
	public void onEnable() {		
		try {
			URL versionPage = new URL("https://downloads.example/EnderCrystalSpawner/EnderCrystalSpawnerVersion.html");
			URLConnection connect = versionPage.openConnection();
			// Caps the version check at 10 seconds to connect and 20 seconds to read, bounding how
			// long enabling can stall.
			connect.setConnectTimeout(10000);
			connect.setReadTimeout(20000);
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connect.getInputStream()))) {
			
				String pluginVersion = this.getDescription().getVersion();
				// Only the page's first line is read as the latest version; an empty page gives
				// null, which never equals the installed version, so the warning prints.
				String currentVersion = reader.readLine();
			
				if(!pluginVersion.equals(currentVersion)) {
					this.getLogger().warning("******************************************************");
					this.getLogger().warning("EnderCrystalSpawner is out of date!");
					this.getLogger().warning("Version installed: " + pluginVersion);
					this.getLogger().warning("Latest version: " + currentVersion);
					this.getLogger().warning("Visit http://dev.bukkit.org/server-mods/endercrystalspawner/ for the latest version!");
					this.getLogger().warning("******************************************************");
				}
			
				reader.close();
				connect.getInputStream().close();
			}
		}
		catch(Exception e) {
			this.getLogger().warning("Unable to check for updates!");
		}
			
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} 
		catch (IOException e) {
			getLogger().warning("Unable to connect to MCStats!");
		}
		
		// With false, an existing crystals.yml is kept rather than replaced by the bundled copy.
		saveResource("crystals.yml", false);
		
		// A file at the backslash-joined path is moved to the slash path where the two differ, so
		// later loads and saves all use one file.
		File old = new File(this.getDataFolder().toString() + "\\crystals.yml");
		this.file = new File(this.getDataFolder().toString() + "/crystals.yml");
		
		// On Windows both names resolve to the same file so nothing moves; elsewhere the backslash
		// name is a separate file beside the data folder.
		if(old.exists() && !old.equals(this.file)) {
			old.renameTo(this.file);
			old.delete();
		}
		
		crystals = YamlConfiguration.loadConfiguration(file);
		
		this.getServer().getPluginManager().registerEvents(new EnderCrystalListener(this), this);
		
		getLogger().info("EnderCrystalSpawner is running.");
	}
	
	@Override
	public void onDisable() {
		try {
			// Commands already save after each change, so this writes the last loaded list back
			// once more.
			crystals.save(file);
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
		getLogger().info("EnderCrystalSpawner has stopped.");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if(sender instanceof Player) {
		
			if(cmd.getName().equalsIgnoreCase("endercrystal")) {
			
				if(args.length == 1) {
				
					//--------------------------------------------------------------------------------
					//SPAWN
					//--------------------------------------------------------------------------------
					if(args[0].equals("spawn")) {
					
						crystals = YamlConfiguration.loadConfiguration(file);
						
						List<String> allCrystals = crystals.getStringList("crystals");
						
						Player player = (Player)sender;
						
						// Takes the block the player looks at within 15 blocks; the block above it
						// becomes the crystal's base.
						Block block = player.getTargetBlock(null, 15);
						
						Location location = block.getLocation();
						location.setY(location.getY() + 1);
						
						Block bedrock = location.getBlock();
						bedrock.setTypeId(7);

						location = bedrock.getLocation();
						// Adding .5 to X and Z centres the crystal on the base block, so a base at
						// (10, 65, -3) spawns it at (10.5, 65, -2.5).
						location.setX(location.getX() + .5);
						location.setZ(location.getZ() + .5);
						
						EnderCrystal enderCrystal = player.getWorld().spawn(location, EnderCrystal.class);
						
						allCrystals.add(enderCrystal.getUniqueId().toString());
						
						crystals.set("crystals", allCrystals);
						
						try {
							crystals.save(file);
						} 
						catch (IOException e) {
							e.printStackTrace();
						}
						
						crystals = YamlConfiguration.loadConfiguration(file);
						
						return true;
						
					}//end of Spawn -----------------------------------------------------------------
					
					//--------------------------------------------------------------------------------
					//REMOVE
					//--------------------------------------------------------------------------------
					if(args[0].equals("remove")) {
						
						crystals = YamlConfiguration.loadConfiguration(file);
						
						List<String> allCrystals = crystals.getStringList("crystals");
						
						boolean changed = false;
						
						Player player = (Player) sender;
						
						Block block = player.getTargetBlock(null, 15);
						
						Location location = block.getLocation();
						// Remove expects the player to aim at the base itself: block (10, 65, -3)
						// gives (10.5, 65, -2.5), the point spawn used, and Location.equals needs
						// exact coordinates.
						location.setX(location.getX() + .5);
						location.setZ(location.getZ() + .5);
						
						Collection<EnderCrystal> crystalsInWorld = 
							player.getWorld().getEntitiesByClass(EnderCrystal.class);
						
						for(EnderCrystal e : crystalsInWorld) {
							
							// Only crystals both at that point and in the saved list are removed,
							// so unlisted crystals there stay.
							if(location.equals(e.getLocation()) && 
							  allCrystals.contains(e.getUniqueId().toString())) {
								
								e.remove();
								// The targeted base block is cleared to type 0 along with the
								// crystal.
								block.setTypeId(0);
								// Removing from the ID list, not the world collection being looped
								// over, keeps the iteration valid.
								allCrystals.remove(e.getUniqueId().toString());
								changed = true;
								
							}
							
						}
						
						// The file is written only when a crystal was removed.
						if(changed) {
							
							crystals.set("crystals", allCrystals);
							
							try {
								crystals.save(file);
							} 
							catch (IOException e1) {
								e1.printStackTrace();
							}
							
							sender.sendMessage("Ender Crystal removed!");
							return true;
							
						}
						else if(!changed) {
							
							sender.sendMessage("No Crystal found!");
							return true;
							
						}
						
					}//end of Remove -----------------------------------------------------------------
					
				}//end of if(args.length == 1) --------------------------------------------------------
				
			}// end of if(cmd.getName().equalsIgnoreCase("endercrystal"))-----------------------------
			
			// Reached for other command names, argument counts or subcommands, telling Bukkit the
			// command was not handled.
			return false;
			
		}
		else {
			
			sender.sendMessage("Command cannot be run from console!");
			return false;
			
		}
		
	}
	
}

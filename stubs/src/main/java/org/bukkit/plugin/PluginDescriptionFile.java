// Stand-in for Bukkit's PluginDescriptionFile: plugin.yml.
package org.bukkit.plugin;

import java.util.*;

/**
 * Bukkit's is not a Map.
 */
public class PluginDescriptionFile extends HashMap<String, Object> {
	public PluginDescriptionFile(Map<String, Object> yaml) {
		super(yaml);
	}

	public String getVersion() {
		return String.valueOf(get("version"));
	}
}

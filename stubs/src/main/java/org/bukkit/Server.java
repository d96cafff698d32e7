// Stand-in for a Bukkit server, its console and plugin manager.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final World world = new World();
	public final Player player = new Player(world);
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File folder = new File("plugins");
		for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar")))
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()), folder);
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");)
			server.console(line);
		for (JavaPlugin plugin : server.plugins)
			plugin.onDisable();
	}

	public JavaPlugin load(ClassLoader loader, File folder) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(loader.getResourceAsStream("plugin.yml")));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.server = this;
		plugin.description = description;
		plugin.dataFolder = new File(folder, (String) description.get("name"));
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Returns this server itself, unlike Bukkit, whose plugin manager is a separate object.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * Ignores plugin, while Bukkit checks that it is enabled and ties the listener to it.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void console(String line) throws ReflectiveOperationException {
		String[] words = line.split(" ");
		double[] at = new double[6];
		for (int i = 1; i < words.length && words[0].matches("tp|block"); i++)
			at[i - 1] = Double.parseDouble(words[i]);
		if (words[0].equals("tp"))
			player.teleport(at[0], at[1], at[2], at[3], at[4], at[5]);
		else if (words[0].equals("block"))
			System.out.println(new Location(world, at[0], at[1], at[2]).getBlock().getTypeId());
		else if (!words[0].equals("damage"))
			command(line.startsWith("/") ? player : System.out::println, line.replaceFirst("^/", "").split(" "));
		else
			for (EnderCrystal crystal : world.getEntitiesByClass(EnderCrystal.class)) {
				EntityDamageEvent event = new EntityDamageEvent(crystal);
				for (EventPriority priority : EventPriority.values())
					for (Listener listener : listeners)
						for (Method method : listener.getClass().getMethods()) {
							// Invokes every @EventHandler method with this event whatever its
							// parameter type, where Bukkit delivers only to handlers whose
							// parameter matches.
							EventHandler handler = method.getAnnotation(EventHandler.class);
							if (handler != null && handler.priority() == priority && !(handler.ignoreCancelled() && event.isCancelled()))
								method.invoke(listener, event);
						}
				if (!event.isCancelled())
					crystal.remove();
				System.out.println(crystal.getUniqueId() + " at " + crystal.getLocation() + (event.isCancelled() ? " withstood" : " was destroyed"));
			}
	}

	private void command(CommandSender sender, String[] words) {
		for (JavaPlugin plugin : plugins) {
			Map<String, Map<String, String>> commands = (Map) plugin.getDescription().get("commands");
			if (commands.containsKey(words[0])) {
				if (!plugin.onCommand(sender, () -> words[0], words[0], Arrays.copyOfRange(words, 1, words.length)))
					sender.sendMessage(commands.get(words[0]).get("usage").replace("<command>", words[0]));
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}
}

// Stand-in for Bukkit's YamlConfiguration, on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private Map<String, Object> data = new HashMap<>();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader in = new FileReader(file)) {
			Map<String, Object> data = new Yaml().load(in);
			if (data != null)
				config.data = data;
		} catch (IOException e) {
		}
		return config;
	}

	public List<String> getStringList(String path) {
		// Takes path as one flat key, unlike Bukkit, which splits it into dotted sections.
		Object list = data.get(path);
		return list instanceof List ? new ArrayList<>((List) list) : new ArrayList<>();
	}

	public void set(String path, Object value) {
		data.put(path, value);
	}

	public void save(File file) throws IOException {
		try (Writer out = new FileWriter(file)) {
			new Yaml().dump(data, out);
		}
	}
}

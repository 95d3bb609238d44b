// Stand-in for the Bukkit server API: a config, its values over its defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {

	public Map<String, Object> defaults;
	private Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public YamlConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	private Object get(String key) {
		return values.containsKey(key) ? values.get(key) : defaults.get(key);
	}

	public String getString(String key) {
		return Objects.toString(get(key), null);
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(get(key));
	}

	/**
	 * Every element is kept as its text in this stub, nulls and nested maps included, whereas
	 * Bukkit keeps only strings and primitive wrappers.
	 */
	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<>();
		if (get(key) instanceof List)
			for (Object value : (List<?>) get(key))
				list.add(String.valueOf(value));
		return list;
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (InputStream in = new FileInputStream(file)) {
			Map<String, Object> loaded = new Yaml().load(in);
			values = loaded == null ? new LinkedHashMap<>() : loaded;
		} catch (YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException();
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		saved.putAll(values);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml().dump(saved));
	}
}

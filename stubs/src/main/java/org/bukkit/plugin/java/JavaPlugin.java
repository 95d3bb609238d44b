// Stand-in for the Bukkit server API: a plug-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

	public File dataFolder;
	public final Map<String, Command> commands = new HashMap<>();
	private YamlConfiguration config;

	public void onEnable() {
	}

	public Bukkit getServer() {
		return Bukkit.server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			config = new YamlConfiguration();
			config.defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
			File file = new File(dataFolder, "config.yml");
			if (file.exists())
				try {
					config.load(file);
				} catch (Exception e) {
					// A failed load is printed to standard output here, whereas Bukkit writes it
					// to the server log instead.
					System.out.println(e);
				}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			System.out.println(e);
		}
	}
}

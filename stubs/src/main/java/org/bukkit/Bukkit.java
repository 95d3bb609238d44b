// Stand-in for the Bukkit server API: the server and its plug-in manager, run by console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

	public static Bukkit server;
	private final List<Player> online = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final CommandSender console = new CommandSender("CONSOLE");

	public Bukkit() {
		server = this;
		console.op = true;
	}

	public static void main(String[] args) throws Exception {
		Bukkit bukkit = new Bukkit();
		for (String jar : args)
			bukkit.load(new File("plugins"), new File(jar));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			try {
				bukkit.run(line);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
	}

	public static List<Player> getOnlinePlayers() {
		return server.online;
	}

	public Bukkit getPluginManager() {
		return this;
	}

	/**
	 * The plug-in argument is ignored in this stub, whereas Bukkit ties each handler to its
	 * plug-in.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Registering a permission does nothing in this stub, whereas Bukkit records it and throws
	 * IllegalArgumentException for a name already registered.
	 */
	public void addPermission(Permission permission) {
	}

	public void load(File folder, File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(folder, (String) yml.get("name"));
		if (yml.get("commands") instanceof Map)
			for (Object name : ((Map<?, ?>) yml.get("commands")).keySet())
				plugin.commands.put((String) name, new Command());
		plugin.onEnable();
		plugins.add(plugin);
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		CommandSender sender = console;
		if (words[0].endsWith(":")) {
			sender = player(words[0].substring(0, words[0].length() - 1));
			words = Arrays.copyOfRange(words, 1, words.length);
		}
		if (words[0].equals("login")) {
			String kick = login(words[1], words[2]);
			System.out.println(words[1] + (kick == null ? " joined" : " was kicked: " + kick));
		} else if (words[0].equals("op")) {
			player(words[1]).op = true;
		} else {
			for (JavaPlugin plugin : plugins) {
				Command command = plugin.getCommand(words[0]);
				if (command != null)
					command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
	}

	public String login(String name, String address) throws Exception {
		PlayerPreLoginEvent preLogin = new PlayerPreLoginEvent(name);
		call(preLogin);
		if (preLogin.kick != null)
			return preLogin.kick;
		PlayerLoginEvent login = new PlayerLoginEvent(new Player(name), InetAddress.getByName(address));
		call(login);
		if (login.kick == null)
			online.add(login.getPlayer());
		return login.kick;
	}

	/**
	 * Handlers run here in listener order with no priorities, unlike Bukkit, which orders them by
	 * EventPriority.
	 */
	private void call(Object event) throws Exception {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					method.invoke(listener, event);
	}

	public Player player(String name) {
		for (Player player : online)
			if (player.getName().equals(name))
				return player;
		throw new IllegalArgumentException(name + " is not online");
	}
}

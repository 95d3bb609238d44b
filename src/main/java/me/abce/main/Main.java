/*
 * Bukkit plugin entry point that loads settings from config.yml into public static fields read by
 * Listener. It also registers that listener and two permissions, and wires up the abce command.
 * onEnable must copy the defaults and save the config before loadSettings reads it. The command's
 * reload branch rereads config.yml and reassigns the same six fields, so Listener sees the new
 * values from its next event onward.
 */
package me.abce.main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static final Double version = 1.0D;

	/**
	 * Filled by loadSettings and by reload, and null until the plugin is enabled.
	 */
	public static String kick_message = null;
	public static String notify_message = null;
	public static String lfa_message = null;
	public static Boolean notify_admins = null;
	public static Boolean lfa_kick = null;
	/**
	 * Proxy addresses without the leading slash, because Listener adds one before comparing.
	 */
	public static List<String> ips = null;

	/**
	 * Set in onEnable and used only by the reload command.
	 */
	public File configFile;

	public static final String PREFIX = "§4§l〖§c§lABCE§4§l〗§r";

	public Permission notifyPermission = new Permission("AntiBungeeCordExploit.notify");
	public Permission reloadPermission = new Permission("AntiBungeeCordExploit.config.reload");

	public void onEnable() {
		createConfig();
		loadSettings();
		registerListener();
		registerPermission();
		initCommands();
		
		configFile = new File(getDataFolder(), "config.yml");
		
		System.out.println("[#]==================[#]");
		System.out.println("AntiBungeeCordExploit Enabled!");
		System.out.println("");
		System.out.println("V. " + version + " by ExampleDev");
		System.out.println("Proxy IPs: " + ips);
		System.out.println("[#]==================[#]");
	}

	public void loadSettings() {
		kick_message = getConfig().getString("Kick Message");
		notify_message = getConfig().getString("Notify Message");
		// For a missing key, getBoolean yields false, getString yields null and getStringList
		// yields an empty list.
		notify_admins = getConfig().getBoolean("Notify Admins");
		ips = getConfig().getStringList("Proxy IPs");
		lfa_kick = getConfig().getBoolean("Prevent LFAL Kick");
		lfa_message = getConfig().getString("LFAL Message");
	}

	public void createConfig() {
		// Copies the bundled defaults into the loaded config and writes it out, so a fresh install
		// gets a full config.yml.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	public void registerListener() {
		getServer().getPluginManager().registerEvents(new Listener(), this);
	}

	public void registerPermission() {
		getServer().getPluginManager().addPermission(notifyPermission);
		getServer().getPluginManager().addPermission(reloadPermission);
	}

	public void initCommands() {
		getCommand("abce").setExecutor(new CommandExecutor() {

			@Override
			public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
				// With no arguments, or with any first argument other than reload, the sender gets
				// the version and usage lines.
				if (args.length >= 1) {
					String cmd_arg0 = args[0];
					if (cmd_arg0.equalsIgnoreCase("reload")) {
						// A sender without op or the reload permission gets no reply at all.
						if (sender.isOp() || sender.hasPermission("AntiBungeeCordExploit.config.reload")) {
							// A failed load sends only the failure and leaves the settings as they
							// were.
							try {
								getConfig().load(configFile);
							} catch (FileNotFoundException e) {
								sender.sendMessage(PREFIX + "Reload Config Failed!");
								return true;
							} catch (IOException e) {
								sender.sendMessage(PREFIX + "Reload Config Failed!");
								return true;
							} catch (InvalidConfigurationException e) {
								sender.sendMessage(PREFIX + "Reload Config Failed!");
								return true;
							}
							// These six reads mirror loadSettings and must be kept in step with
							// it.
							kick_message = getConfig().getString("Kick Message");
							notify_message = getConfig().getString("Notify Message");
							notify_admins = getConfig().getBoolean("Notify Admins");
							ips = getConfig().getStringList("Proxy IPs");
							lfa_kick = getConfig().getBoolean("Prevent LFAL Kick");
							lfa_message = getConfig().getString("LFAL Message");
							sender.sendMessage(PREFIX + "Config Reloaded!");
						}
					} else {
						sender.sendMessage(PREFIX + " AntiBungeeCordExploit Version " + version + " by ExampleDev");
						sender.sendMessage("");
						sender.sendMessage(PREFIX + "/abce reload §7|Reload the Config");
					}
				} else {
					sender.sendMessage(PREFIX + " AntiBungeeCordExploit Version " + version + " by ExampleDev");
					sender.sendMessage("");
					sender.sendMessage(PREFIX + "/abce reload §7|Reload the Config");
				}
				// Returning true keeps Bukkit from printing the command's usage text.
				return true;
			}
		});
	}
}

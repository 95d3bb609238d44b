// Stand-in for the Bukkit server API: a config that is not YAML.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
}

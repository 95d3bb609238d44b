// Stand-in for the Bukkit server API: the console or a player.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public class CommandSender {

	public final String name;
	public boolean op;
	public final Set<String> permissions = new HashSet<>();

	public CommandSender(String name) {
		this.name = name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}

// Stand-in for the Bukkit server API: a permission.
package org.bukkit.permissions;

public class Permission {

	public Permission(String name) {
	}
}

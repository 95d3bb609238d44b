// Stand-in for the Bukkit server API: a login before the player exists.
package org.bukkit.event.player;

public class PlayerPreLoginEvent {

	public enum Result {
		KICK_BANNED
	}

	private final String name;
	public String kick;

	public PlayerPreLoginEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void disallow(Result result, String message) {
		kick = message;
	}
}

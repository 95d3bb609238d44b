// Stand-in for the Bukkit server API: a login from a real address.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;

public class PlayerLoginEvent {

	public enum Result {
		KICK_BANNED
	}

	private final Player player;
	private final InetAddress address;
	public String kick;

	public PlayerLoginEvent(Player player, InetAddress address) {
		this.player = player;
		this.address = address;
	}

	public Player getPlayer() {
		return player;
	}

	public InetAddress getRealAddress() {
		return address;
	}

	public void disallow(Result result, String message) {
		kick = message;
	}
}

/*
 * Gates player logins on a Bukkit server using settings held in Main's static fields. At pre-login
 * it can refuse a name that matches someone already online. At login it refuses any connection
 * whose real address is not in the proxy list, and it can alert staff. Both handlers read the
 * fields afresh on each event, so a config reload takes effect from the next login.
 */
package me.abce.main;

import java.util.Iterator;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;

public class Listener implements org.bukkit.event.Listener {

        @EventHandler
    public void PlayerPreLogin(final PlayerPreLoginEvent event) {
        // Refuse a login whose name is already online
        if (Main.lfa_kick) {
            // The scan does not stop at the first match, and names are compared with exact case.
            boolean online = false;
            for (Player p : Bukkit.getOnlinePlayers())
                if (p.getName().equals(event.getName()))
                    online = true;
            if (online)
                event.disallow(PlayerPreLoginEvent.Result.KICK_BANNED, ChatColor.translateAlternateColorCodes('&', Main.PREFIX + Main.lfa_message));
        }
    }

    @EventHandler
    public void PlayerLogin(final PlayerLoginEvent event) {
        // Starts as refused, so an empty proxy list refuses every login.
        boolean kick = true;
        for (int i = 0; i < Main.ips.size(); i++) {
            String ip = event.getRealAddress().toString();
            // InetAddress.toString() puts "/" before the address
            String proxy_ip = "/" + Main.ips.get(i);
            if (ip.equalsIgnoreCase(proxy_ip))
                kick = false;
        }
        if (kick) {
            event.disallow(PlayerLoginEvent.Result.KICK_BANNED, ChatColor.translateAlternateColorCodes('&', Main.PREFIX + Main.kick_message));
            if (Main.notify_admins) {
                String notify_message = Main.notify_message;
                // The placeholder %p becomes the player's name, and %ip becomes the address string
                // with its leading slash.
                notify_message = notify_message.replace("%p", event.getPlayer().getName());
                notify_message = notify_message.replace("%ip", event.getRealAddress().toString());
                for (Player player : Bukkit.getOnlinePlayers())
                    if (player.hasPermission("AntiBungeeCordExploit.notify") || player.isOp())
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.PREFIX + notify_message));
            }
        }
    }
}

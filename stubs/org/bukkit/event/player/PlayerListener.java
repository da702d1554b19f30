// Stand-in for the Bukkit API: a listener of player events, doing nothing unless overridden.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
	public void onPlayerJoin(PlayerJoinEvent event) {
	}

	public void onPlayerRespawn(PlayerRespawnEvent event) {
	}

	public void onPlayerChat(PlayerChatEvent event) {
	}
}

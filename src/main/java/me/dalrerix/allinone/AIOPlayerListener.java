/*
 * Handles two player events: on join it greets players who have the aio.motd permission, and on
 * respawn it uses the per-world spawn saved by SpawnData. The join greeting has three parts: the
 * configured WelcomeMessage with %user% replaced, a comma-separated list of online players, and
 * the world's name and hour. Respawn first calls SpawnData.spawnSet so that getSpawn only reads a
 * file that exists.
 */
package me.dalrerix.allinone;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class AIOPlayerListener extends PlayerListener {
	
	public AIOPlayerListener(allinone instance) {
		plugin = instance;
	}
	
    public static allinone plugin;

	

	public void onPlayerJoin(PlayerJoinEvent event) {
						
		Player player = event.getPlayer();
	   if (player.hasPermission("aio.motd")){
		player.sendMessage(allinone.config.getProperty("WelcomeMessage").toString().replace("%user%", player.getDisplayName()));
		
		StringBuilder players = new StringBuilder();
		for(Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			// Adds the separator before every name except the first, so no trailing comma appears.
			if (players.length() > 0) players.append(", ");
			players.append(onlinePlayer.getDisplayName());
		}
		player.sendMessage(ChatColor.GREEN + "Online players: " + ChatColor.RED + players.toString());
		
		long time = player.getWorld().getTime();
		
		// Integer division turns the tick clock into a whole hour, e.g. 13500 becomes 13.
		time /= 1000;
		
		player.sendMessage(ChatColor.GREEN + "You are in the world '" + ChatColor.RED + player.getWorld().getName() + ChatColor.GREEN + "' and it is now: " + ChatColor.RED + time + ChatColor.GREEN + "'o clock!");
  }
	}
	public void onPlayerRespawn(PlayerRespawnEvent event){
		Player player = event.getPlayer();
		// If no spawn file exists for the player's world, the respawn location the event already
		// has is kept.
		if(SpawnData.spawnSet(player)) {
			event.setRespawnLocation(SpawnData.getSpawn(player));
		}
	}

}

/*
 * Watches chat for any mention of the plugin's name. When one appears, it broadcasts a notice to
 * the whole server that the plugin is installed and cancels the original message.
 */
package me.dalrerix.allinone;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerListener;

public class AllInOneChatListener extends PlayerListener {

           public static allinone plugin;
           public AllInOneChatListener(allinone instance){
       		plugin = instance;
       	}
           

           

           public void onPlayerChat(PlayerChatEvent chat){
           Player p = chat.getPlayer();
           String message = chat.getMessage();
           // The matching is case-sensitive, so only these four spellings trigger; "Aio" or
           // "ALLINONE" pass through as normal chat.
           if(message.contains("allinone") || message.contains("AllInOne") || message.contains("aio") || message.contains("AIO")){

          Bukkit.broadcastMessage("[" + ChatColor.GREEN + "AllInOne" + ChatColor.WHITE + "] " + ChatColor.RED + p.getName() + ChatColor.YELLOW + " had written AllInOne into the chat, AllInOne is successfully installed on this Server!");
          // Cancelling stops the sender's own text from being delivered, so only the broadcast
          // appears.
          chat.setCancelled(true);
    }

    }
}

/*
 * The main plugin class for a Bukkit server. On enable it registers one listener for player join
 * and respawn events and another for chat. It also makes sure the plugins/AllInOne folder and its
 * config.yml exist, writes a default WelcomeMessage key and creates SpawnData.txt. After that,
 * onCommand is a single long chain of checks on the command name. Each branch checks a permission,
 * reads the arguments and acts on the calling player, another online player, the player's world or
 * the server. The static config loaded here is read later by /motd, and the spawn commands store
 * and read their location through SpawnData.
 */
package me.dalrerix.allinone;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class allinone extends JavaPlugin {
    /**
     * Registered in onEnable for both PLAYER_JOIN and PLAYER_RESPAWN, so the same instance
     * receives both kinds of event.
     */
    public final AIOPlayerListener AIOPlayerListener = new AIOPlayerListener(null);
	public Object allinone;
	/**
	 * Static and assigned only in onEnable; /motd reads it, so onEnable must have reached the load
	 * step before that command works.
	 */
	public static Configuration config;
	String WelcomeMessage;
	/**
	 * Registered at Highest priority for PLAYER_CHAT, so it runs after the Normal-priority
	 * handlers of other plugins.
	 */
	public final Listener AllInOneChatListener = new AllInOneChatListener(null);
	/**
	 * One flag on the plugin instance, not one per player; /afk sets it to true and no shown code
	 * resets it.
	 */
	boolean afk = false;

	
   @Override
   public void onDisable() {
        // Writes straight to standard output instead of the plugin logger.
        System.out.println("[AllInOne] v.0.1 is now successfully disabled!");
   }

   @Override
   public void onEnable() {
       PluginManager pm = getServer().getPluginManager();
       // Event registration uses the older Event.Type and Priority API, where the listener and the
       // plugin are passed together for each event type.
       pm.registerEvent(Event.Type.PLAYER_JOIN, this.AIOPlayerListener, Event.Priority.Normal, this);
       pm.registerEvent(Event.Type.PLAYER_RESPAWN, this.AIOPlayerListener, Event.Priority.Normal, this);
       pm.registerEvent(Event.Type.PLAYER_CHAT, this.AllInOneChatListener, Event.Priority.Highest, this);
       
       // mkdir does nothing and returns false if the folder already exists, so this is harmless on
       // later starts.
       new File("plugins/AllInOne").mkdir();
   	    File data = new File("plugins/AllInOne/config.yml");
   	    // If createNewFile throws, the method returns before config is assigned, so the listeners
   	    // are registered but config stays unset for this run.
   	    if (!data.exists()) try {
   	    	data.createNewFile();
   		} catch (Exception e) {
   			e.printStackTrace();
   			return;
   		} 
   	   config = new Configuration(data);
   	   // Loading an empty new file gives an empty key set, which is how a first run is detected
   	   // below.
   	   config.load();
   	   // Runs only when WelcomeMessage is missing. An existing message is kept, and SpawnData.txt
   	   // is only created on that same first-run path.
   	   if (!config.getKeys().contains("WelcomeMessage")) {
   		   config.setProperty("WelcomeMessage", "");
   		   if(!new File("plugins/AllInOne/SpawnData.txt").exists()){
				try {
					// Opening a FileWriter and closing it creates an empty SpawnData.txt for
					// SpawnData to fill in later.
					BufferedWriter bw = new BufferedWriter(new FileWriter(new File("plugins/AllInOne/SpawnData.txt")));
					bw.flush();
					bw.close();
					} catch (Exception ex) {
						System.out.println(ex);
					}
   		   	}
   		   }
   	   // Saves whatever key set resulted, so the default empty WelcomeMessage is written to disk
   	   // on first run.
   	   config.save();
        System.out.println("[AllInOne] v.0.2 is now successfully enabled!");
   }
   @Override
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	   // The commands cmd, aio and commandlist are handled only inside this block, for players.
	   // Console senders skip it and are stopped by the check further down.
	   if (sender instanceof Player) {
		   Player player = (Player) sender;
	   if (cmd.getName().equalsIgnoreCase("cmd")){ 
		   if(!player.hasPermission("aio.cmd")){
				player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");
				return true;
			}
	     // With no subcommand, the usage line is sent; otherwise args[0] is compared, ignoring
	     // case, against each subcommand in turn.
	     if (args.length == 0) {
	    	 player.sendMessage(ChatColor.GRAY + "[AllInOne-Server Commands]" + ChatColor.GOLD + " To few args! Usage:");
	      	 player.sendMessage(ChatColor.GREEN + " /cmd [res][reload][1][0][info][port][maxp][serverid][name][server][banlist][log][plug][shutdown][op][level][health][pname][pid]");
	         return true;}
	     // Only broadcasts a notice; no restart call follows.
	     if (args[0].equalsIgnoreCase("res")){ 
					getServer().broadcastMessage(ChatColor.GREEN + "[Server Info] The Server needs to restart! Everything will be saved, please log out and connect again in a minute!");  
					 return true;}
	     if (args[0].equalsIgnoreCase("reload")){ 
				getServer().broadcastMessage(ChatColor.GREEN + "[Server Info] The Server needs to reload! Everything will be saved, it will cause laggs for a short time!");  
				// Reloads every plugin, including this one, so onDisable and onEnable run again
				// before the second broadcast.
				getServer().reload();
				getServer().broadcastMessage(ChatColor.GREEN + "[Server Info] Ok, reload ready!");
				return true;}
	     if (args[0].equalsIgnoreCase("shutdown")){ 
				getServer().broadcastMessage(ChatColor.GREEN + "[Server Info] The Server needs to shutdown! Everything will be saved!");  
				getServer().shutdown();
				return true;}
	     // The permission is part of the condition, so without aio.creative the check simply fails
	     // and execution moves on to the later checks.
	     if (args[0].equalsIgnoreCase("1") && player.hasPermission("aio.creative")){ 
				player.sendMessage(ChatColor.GREEN + "Now in Creative Mode"); 
				player.setGameMode(GameMode.CREATIVE);
				return true;}
	     if (args[0].equalsIgnoreCase("0") && player.hasPermission("aio.survival")){ 
				player.sendMessage(ChatColor.GREEN + "Now in Survival Mode"); 
				player.setGameMode(GameMode.SURVIVAL);
				return true;}
	     if (args[0].equalsIgnoreCase("info")){ 
				player.sendMessage(ChatColor.GREEN + "The Server Type is: "  + this.getServer().getName());  
				return true;}
	     if (args[0].equalsIgnoreCase("port")){ 
				player.sendMessage(ChatColor.GREEN + "The Server port is: "  + this.getServer().getPort());  
				return true;}
	     if (args[0].equalsIgnoreCase("maxp")){ 
				player.sendMessage(ChatColor.GREEN + "The maximum number of Players on this Server is: "  + this.getServer().getMaxPlayers());  
				return true;}
	     if (args[0].equalsIgnoreCase("serverid")){ 
				player.sendMessage(ChatColor.GREEN + "The Server ID is is: "  + this.getServer().getServerId());  
				return true;}
	     if (args[0].equalsIgnoreCase("name")){ 
				player.sendMessage(ChatColor.GREEN + "The name of the Server is: "  + this.getServer().getServerName());  
				return true;}
	     if (args[0].equalsIgnoreCase("server")){ 
				player.sendMessage(ChatColor.GREEN + "The Version of the Server is: "  + this.getServer().getVersion());  
				return true;}
	     if (args[0].equalsIgnoreCase("banlist")){ 
				// Concatenating the collections prints their default toString form, for example
				// [name1, name2].
				player.sendMessage(ChatColor.GREEN + "The list of the banned players: "  + this.getServer().getBannedPlayers());  
				return true;}
	     if (args[0].equalsIgnoreCase("log")){ 
				player.sendMessage(ChatColor.GREEN + "The Logger is Version is: "  + this.getServer().getLogger());  
				return true;}
	     if (args[0].equalsIgnoreCase("plug")){ 
				player.sendMessage(ChatColor.GREEN + "The PluginsManager Version is: "  + this.getServer().getPluginManager());  
				return true;}
	     if (args[0].equalsIgnoreCase("op")){ 
				player.sendMessage(ChatColor.GREEN + "Op list: "  + this.getServer().getOperators());  
				return true;}
	     if (args[0].equalsIgnoreCase("level")){ 
				player.sendMessage(ChatColor.GREEN + "You are Level " + player.getLevel());  
				return true;}
	     if (args[0].equalsIgnoreCase("health")){ 
				player.sendMessage(ChatColor.GREEN + "Your health is: " + player.getHealth());  
				player.sendMessage(ChatColor.GREEN + "Your food level is: " + player.getFoodLevel());  
				return true;}
	     if (args[0].equalsIgnoreCase("pname")){ 
				player.sendMessage(ChatColor.GREEN + "You are: " + player.getName() + " and other player see you as " + player.getDisplayName());  
				return true;}
	     if (args[0].equalsIgnoreCase("pid")){ 
				player.sendMessage(ChatColor.GREEN + "You are ID is " + player.getEntityId());  
				return true;}
	   
	   }
	   
	   if (cmd.getName().equalsIgnoreCase("aio")){ 
		   // /aio with no arguments prints the welcome text; any argument other than help leaves
		   // this branch and moves on to the later checks.
		   if (args.length == 0) {
			   player.sendMessage(ChatColor.GREEN + "Welcome " + ChatColor.RED + player.getName() + ChatColor.GREEN + " to AllInOne");
			   player.sendMessage(ChatColor.GREEN + "This is a Plugin, that allows you to do nearly everything!");
			   player.sendMessage(ChatColor.GREEN + "To find out things like Version type /aio help");
		      	 
		         return true;}
		   if (args[0].equalsIgnoreCase("help")) {
		   player.sendMessage(ChatColor.GREEN + "------AllInOne------");
		   player.sendMessage(ChatColor.GRAY + "--------------------");
		   player.sendMessage(ChatColor.GREEN + "Version: " + ChatColor.AQUA + "v0.1 Pre-release");
		   player.sendMessage(ChatColor.RED + "NOTE: " + ChatColor.AQUA + "Do NOT distribute! For Testing only!");
		   player.sendMessage(ChatColor.GREEN + "Build Date: " + ChatColor.AQUA + "21.12.2011");
		   player.sendMessage(ChatColor.GREEN + "Developer: " + ChatColor.AQUA + "By Devone and Devtwo");
		   return true;
		   } 
	   }
	   
	   // Matches only with no arguments; /commandlist with arguments falls through to the final
	   // return false.
	   if (cmd.getName().equalsIgnoreCase("commandlist") && args.length == 0){
	     	 player.sendMessage(ChatColor.GREEN +"AllInOne have these commands: /cmd " +"---> HIER WEITERE COMMANDS EINSTETZEN <---");
	         return true;
	   }
	   }
	   // Every non-player sender ends here with an error, whatever the command, so none of the
	   // commands below can run from the console.
	   if (!(sender instanceof Player)) {sender.sendMessage(ChatColor.RED + "Only players can use this command!"); return true;}
	   	   Player player = (Player) sender;
	   
	  if (cmd.getName().equalsIgnoreCase("heal")) { 

		   if(!player.hasPermission("aio.heal")){
				player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");
				return true;
			}

		      // With no arguments the caller heals themselves; 20 is the value this code uses as
		      // full health.
		      if(args.length==0){
		        player.setHealth(20);
		        player.sendMessage(ChatColor.GREEN + "You was healed!");
		      	 return true;
		      }

		      // The lookup runs before the argument count is checked; with two or more arguments
		      // neither case below matches and execution leaves the heal branch.
		      Player target = getServer().getPlayer(args[0]);
		      if(args.length==1){
		      if (target != null) {
		    	    target.setHealth(20);
		    	    target.sendMessage(ChatColor.GREEN + "Your health was filled up!");
		    	    return true;
		    	    
		    	}  else {player.sendMessage(ChatColor.RED +"Error: "+ ChatColor.GREEN+"The User " + ChatColor.AQUA + args[0] +ChatColor.GREEN+" is not online"); 
		    	
		    	return true;}
		      }
		      
	  }
	  
	  if (cmd.getName().equalsIgnoreCase("kill")) { 

		  if(!player.hasPermission("aio.kill")){
					player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");
					return true;
				}
		  
		  // setHealth(0) kills the caller at once.
		  if(args.length==0){
		        player.setHealth(0);
		        player.sendMessage(ChatColor.RED + "D I E!");
		      	 return true;
		      }
		      if(args.length==1 && player.hasPermission("aio.kill_other")){
		      Player target = getServer().getPlayer(args[0]); 
		      if (target != null) {
		    	    target.setHealth(0);
		    	    target.sendMessage(ChatColor.GREEN + "Somebody didn't like you!");
		    	    return true;
		    	    
		    	}  else {player.sendMessage(ChatColor.RED +"Error: "+ ChatColor.GREEN+"The User " + ChatColor.AQUA + args[0] +ChatColor.GREEN+" is not online");  
		    	return true;}}
		    	player.sendMessage("You don't have permissions to use this command!");}

	  if (cmd.getName().equalsIgnoreCase("who")) { 

		  if(!player.hasPermission("aio.who")){
					player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");
					return true;
				}
		  
		  // Any arguments make /who return silently without listing anything.
		  if(args.length!=0){
		        
		      	 return true;}
		  
		  if(args.length==0){
				StringBuilder players = new StringBuilder();
			    // Joins display names with ", " and adds the separator only before the second and
			    // later names, for example "Alex, Sam".
			    for (Player player2 : Bukkit.getOnlinePlayers()) {
			        if (players.length() > 0) players.append(", ");
			        players.append(player2.getDisplayName());
			    }
			    sender.sendMessage(ChatColor.GREEN+"Online players: "+ChatColor.RED+players.toString());
			    return true;
		  }
	  }
		   
	  // The permission is part of the condition, so without aio.feed the whole branch is skipped
	  // rather than refused.
	  if (cmd.getName().equalsIgnoreCase("feed") && player.hasPermission("aio.feed")) { 
	      if(args.length==0){
	        player.setFoodLevel(20);
	        player.sendMessage(ChatColor.GREEN + "You was fed!");
	      	 return true;
	      } 
	      Player target = getServer().getPlayer(args[0]);
	      if (args.length==1) {
	      if (target != null) {
	    	    target.setFoodLevel(20);
	    	    target.sendMessage(ChatColor.GREEN + "You're no longer hungry!");
	    	    return true;
	    	} else {player.sendMessage(ChatColor.RED +"Error: "+ ChatColor.GREEN+"The User " + ChatColor.AQUA + args[0] +ChatColor.GREEN+" is not online");
	    	return true;
	    } }
	      // Reached only when two or more arguments are given, since the zero-argument and
	      // one-argument cases both return earlier.
	      player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");
	      return true;} 
	      	    
	      	        	
	  
	  if (cmd.getName().equalsIgnoreCase("kick")) { 

		  if(!player.hasPermission("aio.kick")){
					player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");
					return true;
				}
		  
		  if(args.length==0){
		        player.sendMessage(ChatColor.RED + "Error: "+ ChatColor.GREEN + "To few arguments!");
		        return true;
		      }
		      // The target name is args[0]; every argument after it becomes the kick reason.
		      Player target = getServer().getPlayer(args[0]);
		      int i=0;
		      StringBuilder builder = new StringBuilder();
		      // The counter skips index 0, and each later word gets a trailing space, so "/kick
		      // Sam spamming chat" gives the reason "spamming chat ".
		      for(String s : args)
		      {
		          if(i>=1)
		          {
		              builder.append(s);
		              builder.append( " " );
		          }
		          i++;
		      }
		      if (target != null) {
		    	  
		    	  String km = builder.toString();
		    	    // The same reason string is shown to the kicked player and in the broadcast.
		    	    target.kickPlayer(ChatColor.AQUA +km);
		    	    getServer().broadcastMessage(ChatColor.AQUA + player.getDisplayName() +ChatColor.GREEN + " has kicked "+ ChatColor.RED + target.getDisplayName() + ChatColor.GREEN +" for " + km);
		    	    return true;
		    	    
		    	}  
		    	
		    	else {player.sendMessage(ChatColor.RED +"Error: "+ ChatColor.GREEN+"The User " + ChatColor.AQUA + args[0] +ChatColor.GREEN+" is not online");} }
		
	 	

		  if (cmd.getName().equalsIgnoreCase("afk")) { 

			  if(!player.hasPermission("aio.afk")){
						player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");
						return true;
					}
			  if(sender instanceof Player){
				if (args.length == 0){
					afk = true;
				    getServer().broadcastMessage(ChatColor.RED + player.getDisplayName() + ChatColor.GREEN + " is now afk");
				    // The tag goes in front of the current display name, so a nickname stays
				    // visible after the tag.
				    player.setDisplayName(ChatColor.AQUA + "[AFK] " + ChatColor.RED + player.getDisplayName());
				    return true;}}
		    }

		  if (cmd.getName().equalsIgnoreCase("back") && player.hasPermission("aio.back")) { 
			  
				if (args.length == 0){
				    getServer().broadcastMessage(ChatColor.RED + player.getDisplayName() + ChatColor.GREEN + " is no longer afk");
				    // Resets to the login name, which also removes any nickname set with /nick.
				    player.setDisplayName(player.getName());
				    return true;}
		    }
		  
		  if (cmd.getName().equalsIgnoreCase("tp")){ 
			  if (!player.hasPermission("aio.tp")) {
					player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");
					return true;
				}
		      if(args.length==0){
		    	  player.sendMessage(ChatColor.GRAY + "[AllInOne-Player Commands]" + ChatColor.GOLD + " To few args! Usage:");
			      player.sendMessage(ChatColor.GREEN + " /tp [Player]");
		      	 return true;}
		      
		      Player target = getServer().getPlayer(args[0]);
		      if (target != null) {
		    	    // teleport(Entity) moves the caller to the target's current location; /bring
		    	    // below does the reverse.
		    	    player.teleport(target);
		    	    player.sendMessage(ChatColor.GREEN + "You have been teleported to "+ChatColor.AQUA + target.getDisplayName());
		    	    return true;}
		      
		    	else {player.sendMessage(ChatColor.RED +"Error: "+ ChatColor.GREEN+"The User " + ChatColor.AQUA + args[0] +ChatColor.GREEN+" is not online"); }}
		  
		  if (cmd.getName().equalsIgnoreCase("bring")){ 
			  if (player.hasPermission("aio.bring")) {
					
					if(args.length==0){
				    	  player.sendMessage(ChatColor.GRAY + "[AllInOne-Player Commands]" + ChatColor.GOLD + " To few args! Usage:");
					      player.sendMessage(ChatColor.GREEN + " /bring [Player]");
					      
					      return true;
					}
			      
			      Player target = getServer().getPlayer(args[0]);
			      if (target != null) {
			    	    target.teleport(player);
			    	    player.sendMessage(ChatColor.GREEN + "You have teleported "+ChatColor.AQUA + target.getDisplayName() + ChatColor.GREEN + " to you.");
			    	    return true;
			    	} else {player.sendMessage(ChatColor.RED +"Error: "+ ChatColor.GREEN+"The User " + ChatColor.AQUA + args[0] +ChatColor.GREEN+" is not online");
			    	return true;
			    }
				}else{
					player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");
					return true;
				}			  
		}
		  if (cmd.getName().equalsIgnoreCase("time")) {
				if (!player.hasPermission("aio.time") && !player.isOp()) {
					player.sendMessage("["+ ChatColor.GREEN + "AllInOne" + ChatColor.WHITE + "]" + ChatColor.RED + " You don't have permissions to use this command.");
					return true;
				}
				if(args.length==0 ){
			    	long time = player.getWorld().getTime();
			    	// World time is counted in ticks; integer division by 1000 drops the
			    	// remainder, so 13500 is reported as 13.
			    	time /= 1000;
					player.sendMessage(ChatColor.GREEN+ " It is now " + ChatColor.RED + time + ChatColor.GREEN + "'o clock.");
					return true;
				}
				if (args[0].equalsIgnoreCase("day")) {
			    	// Day is set by jumping to tick 0; night uses 18000 below. Both change only
			    	// the caller's current world.
			    	player.getWorld().setTime(0);
				    getServer().broadcastMessage(ChatColor.GREEN+"The Player "+ ChatColor.RED+player.getDisplayName()+ChatColor.GREEN+" set the time of "+ChatColor.RED+player.getWorld().getName()+ChatColor.GREEN+" to day!");
					return true;
				}
				if (args[0].equalsIgnoreCase("night")) {
					player.getWorld().setTime(18000);
					getServer().broadcastMessage(ChatColor.GREEN+"The Player "+ ChatColor.RED+player.getDisplayName()+ChatColor.GREEN+" set the time of "+ChatColor.RED+player.getWorld().getName()+ChatColor.GREEN+" to night!");
					return true;
				}
				
			}
		  	if (cmd.getName().equalsIgnoreCase("setspawn")) {
				if (player.isOp() || player.hasPermission("aio.setspawn") ) {
					Location loc = player.getLocation();
			    	SpawnData.setSpawn(player);
			    	// Math.round rounds half up, so x = 10.6 becomes 11 and x = -3.5 becomes -3.
			    	// The exact location goes to SpawnData, and this rounded block position
			    	// becomes the world spawn.
			    	player.getWorld().setSpawnLocation((int)Math.round(loc.getX()), (int)Math.round(loc.getY()), (int)Math.round(loc.getZ()));
			    	player.sendMessage("["+ ChatColor.GREEN + "AllInOne" + ChatColor.WHITE + "]" + ChatColor.RED + ChatColor.GREEN + " The Spawn was set successfully" + ChatColor.WHITE + "!");					
				return true;
				}
				else{
				
					player.sendMessage("["+ ChatColor.GREEN + "AllInOne" + ChatColor.WHITE + "]" + ChatColor.RED + " You don't have permissions to use this command.");
					return true;
				}
				
			}
			
			if (cmd.getName().equalsIgnoreCase("spawn")) {
				if (player.isOp() || player.hasPermission("aio.spawn") ) {
					// Teleports only when SpawnData reports a stored spawn for this player;
					// otherwise the caller gets a message. Both paths return true.
					if (SpawnData.spawnSet(player)){
						player.teleport(SpawnData.getSpawn(player));
						player.sendMessage("["+ ChatColor.GREEN + "AllInOne" + ChatColor.WHITE + "]"+ " You was teleported to the " + ChatColor.RED + "Spawn" + ChatColor.WHITE + "." );
					}
					else{
						player.sendMessage("["+ ChatColor.GREEN + "AllInOne" + ChatColor.WHITE + "]" + ChatColor.RED + " The Spawn was not set yet.");
					}
						
				return true;
				}
				else{
				
					player.sendMessage("["+ ChatColor.GREEN + "AllInOne" + ChatColor.WHITE + "]" + ChatColor.RED + " You don't have permissions to use this command.");
					return true;
				}
				
				  
			}

			if (cmd.getName().equalsIgnoreCase("motd")) {
			    if (player.hasPermission("aio.motd")) {
			    	if(args.length==0 ){
					// Sends the configured text as it is, with no colour added; it is empty until
					// WelcomeMessage is edited in config.yml.
					player.sendMessage(	config.getProperty("WelcomeMessage").toString());
					return true;
			    	}
			    }
			    else {player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");}

			}
			
			/////////////Weather/////////////
			if (cmd.getName().equalsIgnoreCase("weather")) {
				
			    if (!player.hasPermission("aio.weather")) {
					player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");
					return true;
				}
				if(args.length==0 ){
				player.sendMessage(ChatColor.RED+" Error: "+ChatColor.GREEN+"To few args: /weather [sun] [rain] [thunder] ");
				return true;
			}
		
				if (args[0].equalsIgnoreCase("sun")) {
			
					// Sun clears the storm and the thunder flags together, so it also ends a
					// thunderstorm.
					player.getWorld().setStorm(false);
					player.getWorld().setThundering(false);
					getServer().broadcastMessage(ChatColor.GREEN+"The Player "+ ChatColor.RED+player.getDisplayName()+ChatColor.GREEN+" set the weather of "+ChatColor.RED+player.getWorld().getName()+ChatColor.GREEN+" to sun!");
					return true;
				 }

				if (args[0].equalsIgnoreCase("rain")) {
			
					player.getWorld().setStorm(true);
				    getServer().broadcastMessage(ChatColor.GREEN+"The Player "+ ChatColor.RED+player.getDisplayName()+ChatColor.GREEN+" set the weather of "+ChatColor.RED+player.getWorld().getName()+ChatColor.GREEN+" to rain!");
					return true;
				 }
			    if (args[0].equalsIgnoreCase("thunder")) {
					
					// Storm and thundering are both switched on for a thunderstorm.
					player.getWorld().setStorm(true);
				    player.getWorld().setThundering(true);
				    getServer().broadcastMessage(ChatColor.GREEN+"The Player "+ ChatColor.RED+player.getDisplayName()+ChatColor.GREEN+" set the weather of "+ChatColor.RED+player.getWorld().getName()+ChatColor.GREEN+" to thunderstorm!");
				    return true;
				 }
			    
			}
			if (cmd.getName().equalsIgnoreCase("nick")){ 
				if (!player.hasPermission("aio.nick") ) {
					player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");
					return true;
				}
				// Returning false makes Bukkit show the command's usage text.
				if(args.length==0) return false;
				// A single argument other than "off" becomes the display name as typed.
				if(args.length==1 && !args[0].equalsIgnoreCase("off")){
					player.setDisplayName(args[0]);
					player.sendMessage(ChatColor.GREEN+"Your Name is now: "+ ChatColor.AQUA + args[0]);
					return true;
		 		}
				// "/nick anything off" resets the name; the first argument is ignored in that
				// case.
				if (args.length>1 && args[1].equalsIgnoreCase("off")){
					player.setDisplayName(player.getName());
					player.sendMessage(ChatColor.GREEN + "Changed username back!");
					return true;
				}
				if (args[0].equalsIgnoreCase("off")){
				player.sendMessage(ChatColor.GREEN+"To turn off Nickname type /nick name off!");
				return true;
					}  
			}
			
			
				// Handles both the i and the item command name with the same code under the
				// aio.give permission.
				if (cmd.getName().equalsIgnoreCase("i") || cmd.getName().equalsIgnoreCase("item")) {
			    if (player.hasPermission("aio.give")) {
			    	if(args.length==0) return false;
				    // Returns null for an unknown name, which leads to the error message after the
				    // if block.
				    Material material = Material.matchMaterial(args[0]);
				    
				    if (material != null) 
				    {
				        // The confirmation is sent before the amount is parsed, so it is sent even
				        // when the amount is later clamped.
				        player.sendMessage(ChatColor.GREEN + "You have been given some " + ChatColor.RED + material + ChatColor.GREEN + ".");

				        int amount = 1;
				        if (args.length >= 2) 
				        {
				            try 
				            {
				                // A value that is not a number leaves amount at 1. In range, "100"
				                // becomes 64 and "0" or "-5" becomes 1.
				                amount = Integer.parseInt(args[1]);
				            } 
				            catch (NumberFormatException e) 
				            {
				            }
				            if (amount < 1) 
				            {
				                amount = 1;
				            }
				            if (amount > 64) 
				            {
				                amount = 64;
				            }
				            
				        }

				        // addItem puts the stack into free inventory slots.
				        player.getInventory().addItem(new ItemStack(material, amount));

				        return true;
				    }

				    player.sendMessage(ChatColor.RED + "Error: " + ChatColor.GREEN + "Can't find the material: " + ChatColor.AQUA + args[0]);

				    return true;
			    }
			    else{player.sendMessage(ChatColor.RED + "You don't have permissions to use this command!");return true;}
			}
		// Reached by every path that no branch above returns from, which makes Bukkit show the
		// usage text for that command.
		return false;
}
}

// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names, as a real server does,
// and lets a person play it by typed lines (join NAME, NAME: TEXT, move NAME X Y Z, respawn NAME, stop).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Properties properties = new Properties();
	private final List<String> operators = names("ops.txt");
	private final List<String> bannedPlayers = names("banned-players.txt");
	private final List<Player> players = new ArrayList<Player>();
	private final List<Command> commands = new ArrayList<Command>();
	private final Logger logger = Logger.getLogger("Server");
	private final Map<String, Object> description;
	private final World world;
	private PluginManager pluginManager = new PluginManager();
	private JavaPlugin plugin;
	private int lastEntityId;
	private boolean running = true;

	@SuppressWarnings("unchecked")
	public Server() throws IOException {
		Bukkit.server = this;
		new File("plugins").mkdir();
		if (new File("server.properties").exists()) {
			try (Reader reader = new FileReader("server.properties")) {
				properties.load(reader);
			}
		}
		world = new World(properties.getProperty("level-name", "world"));
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			List<String> aliases = (List<String>) entry.getValue().get("aliases");
			commands.add(new Command(entry.getKey(), (String) entry.getValue().get("usage"),
					aliases == null ? new ArrayList<String>() : aliases));
		}
		enable();
	}

	public static void main(String[] args) throws IOException {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (server.running && (line = in.readLine()) != null) {
			try {
				server.typeLine(line);
			} catch (RuntimeException e) {
				System.out.println("Not done: " + line + " (" + e + ")");
			}
		}
		if (server.running) {
			server.shutdown();
		}
	}

	private static List<String> names(String file) {
		try {
			return Files.readAllLines(new File(file).toPath());
		} catch (IOException e) {
			return new ArrayList<String>();
		}
	}

	private void enable() {
		try {
			plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		plugin.onEnable();
	}

	/** One typed line, as from standard input. */
	public void typeLine(String line) {
		String[] words = line.trim().split(" +");
		int colon = line.indexOf(": ");
		if (words[0].equals("stop")) {
			shutdown();
		} else if (words[0].equals("join")) {
			join(words[1]);
		} else if (words[0].equals("move")) {
			online(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), 0, 0));
		} else if (words[0].equals("respawn")) {
			respawn(online(words[1]));
		} else if (colon > 0) {
			say(online(line.substring(0, colon)), line.substring(colon + 2));
		} else {
			throw new IllegalArgumentException("typed lines: join NAME, NAME: TEXT, move NAME X Y Z, respawn NAME, stop");
		}
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void join(String name) {
		boolean op = false;
		for (String operator : operators) {
			op |= operator.trim().equalsIgnoreCase(name);
		}
		Player player = new Player(name, op, world.getSpawnLocation(), ++lastEntityId);
		players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player);
		for (Listener listener : pluginManager.getListeners(Event.Type.PLAYER_JOIN)) {
			((PlayerListener) listener).onPlayerJoin(event);
		}
	}

	private void respawn(Player player) {
		PlayerRespawnEvent event = new PlayerRespawnEvent(player, world.getSpawnLocation());
		for (Listener listener : pluginManager.getListeners(Event.Type.PLAYER_RESPAWN)) {
			((PlayerListener) listener).onPlayerRespawn(event);
		}
		player.teleport(event.getRespawnLocation());
		player.setHealth(20);
		player.setFoodLevel(20);
	}

	private void say(Player player, String text) {
		if (text.startsWith("/")) {
			command(player, text.substring(1));
			return;
		}
		PlayerChatEvent event = new PlayerChatEvent(player, text);
		for (Listener listener : pluginManager.getListeners(Event.Type.PLAYER_CHAT)) {
			((PlayerListener) listener).onPlayerChat(event);
		}
		if (!event.isCancelled()) {
			broadcastMessage("<" + player.getDisplayName() + "> " + text);
		}
	}

	private void command(Player player, String text) {
		String[] words = text.split(" +");
		String label = words[0];
		for (Command command : commands) {
			if (command.getName().equalsIgnoreCase(label) || command.getAliases().contains(label.toLowerCase())) {
				try {
					if (!plugin.onCommand(player, command, label, Arrays.copyOfRange(words, 1, words.length))) {
						player.sendMessage(command.getUsage().replace("<command>", label));
					}
				} catch (Exception e) {
					player.sendMessage("An internal error occurred while attempting to perform this command");
					e.printStackTrace();
				}
				return;
			}
		}
		player.sendMessage("Unknown command. Type \"help\" for help.");
	}

	public Player[] getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (Player player : players) {
			if (player.isOnline()) {
				online.add(player);
			}
		}
		return online.toArray(new Player[0]);
	}

	public Player getPlayer(String name) {
		for (Player player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
	}

	/**
	 * Re-enables only the plug-in that plugin.yml names, under a new PluginManager that drops the
	 * old listeners; Bukkit's reload reloads every plug-in.
	 */
	public void reload() {
		plugin.onDisable();
		pluginManager = new PluginManager();
		enable();
	}

	/**
	 * Only disables the one plug-in and stops main's loop from reading more lines; Bukkit's
	 * shutdown also saves the worlds and stops the server.
	 */
	public void shutdown() {
		plugin.onDisable();
		running = false;
	}

	/**
	 * A fixed text, where Bukkit gives the name of the running server software.
	 */
	public String getName() {
		return "Bukkit stand-in";
	}

	/**
	 * A fixed text, where Bukkit gives the running server's version string.
	 */
	public String getVersion() {
		return "stand-in server for AllInOne";
	}

	public int getPort() {
		return Integer.parseInt(properties.getProperty("server-port", "25565"));
	}

	public int getMaxPlayers() {
		return Integer.parseInt(properties.getProperty("max-players", "20"));
	}

	public String getServerId() {
		return properties.getProperty("server-id", "unnamed");
	}

	public String getServerName() {
		return properties.getProperty("server-name", "Unknown Server");
	}

	/**
	 * The lines of banned-players.txt as read at construction, where Bukkit gives a set of
	 * OfflinePlayer objects; getOperators does the same with ops.txt.
	 */
	public List<String> getBannedPlayers() {
		return bannedPlayers;
	}

	public List<String> getOperators() {
		return operators;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}

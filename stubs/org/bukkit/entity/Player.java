// Stand-in for the Bukkit API: a player on the stand-in server, keeping its own state.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final boolean op;
	private final int entityId;
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private String displayName;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private int level = 0, health = 20, foodLevel = 20;
	private boolean online = true;

	public Player(String name, boolean op, Location location, int entityId) {
		super(name);
		this.op = op;
		this.location = location;
		this.entityId = entityId;
		displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/** Only tests give nodes; any other node goes to ops alone. */
	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean hasPermission(String node) {
		return permissions.contains(node) || isOp();
	}

	public boolean isOp() {
		return op;
	}

	public boolean isOnline() {
		return online;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Player target) {
		teleport(target.location);
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public int getLevel() {
		return level;
	}

	public int getHealth() {
		return health;
	}

	/**
	 * Accepts any value and does not kill the player at zero, where Bukkit throws
	 * IllegalArgumentException for health outside zero to the maximum.
	 */
	public void setHealth(int health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public int getEntityId() {
		return entityId;
	}

	public void kickPlayer(String reason) {
		online = false;
		System.out.println("[" + getName() + "] kicked: " + ChatColor.stripColor(reason));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}

// Stand-in for the Bukkit API: the stand-in server's one world, with its time, weather and spawn.
package org.bukkit;

public class World {
	private final String name;
	private final Location spawn;
	private long time;
	private boolean storm, thundering;

	public World(String name) {
		this.name = name;
		spawn = new Location(this, 0, 64, 0, 0, 0);
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Keeps any value; Bukkit's getTime wraps it into the day, 0 to 23999.
	 */
	public void setTime(long time) {
		this.time = time;
	}

	public boolean hasStorm() {
		return storm;
	}

	public void setStorm(boolean storm) {
		this.storm = storm;
	}

	public boolean isThundering() {
		return thundering;
	}

	public void setThundering(boolean thundering) {
		this.thundering = thundering;
	}

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn.setX(x);
		spawn.setY(y);
		spawn.setZ(z);
		return true;
	}
}

// Stand-in for the Bukkit API: the event types and priorities that listeners register for.
package org.bukkit.event;

public class Event {
	public enum Type {
		PLAYER_JOIN, PLAYER_RESPAWN, PLAYER_CHAT
	}

	public enum Priority {
		Normal, Highest
	}
}

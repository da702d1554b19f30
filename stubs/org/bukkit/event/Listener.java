// Stand-in for the Bukkit API: marks a listener of events.
package org.bukkit.event;

public interface Listener {
}

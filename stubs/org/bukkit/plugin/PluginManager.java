// Stand-in for the Bukkit API: keeps each registered listener under its event type.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Event.Type, List<Listener>> listeners = new EnumMap<Event.Type, List<Listener>>(Event.Type.class);

	/**
	 * Priority and plugin are ignored here; Bukkit calls listeners in priority order.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin) {
		getListeners(type).add(listener);
	}

	public List<Listener> getListeners(Event.Type type) {
		if (!listeners.containsKey(type)) {
			listeners.put(type, new ArrayList<Listener>());
		}
		return listeners.get(type);
	}
}

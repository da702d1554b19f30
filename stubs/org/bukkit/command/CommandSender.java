// Stand-in for the Bukkit API: whoever gets messages; each prints as [NAME] TEXT and is kept.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class CommandSender {
	private final String name;
	private final List<String> messages = new ArrayList<String>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		// Colour codes are dropped here; Bukkit delivers them.
		String text = ChatColor.stripColor(message);
		messages.add(text);
		System.out.println("[" + name + "] " + text);
	}

	public List<String> getMessages() {
		return messages;
	}
}

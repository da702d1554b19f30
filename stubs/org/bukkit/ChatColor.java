// Stand-in for the Bukkit API: chat colours, each printing as its colour code.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only seven of Bukkit's colours.
	 */
	AQUA('b'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String text) {
		return text.replaceAll("\u00A7.", "");
	}
}

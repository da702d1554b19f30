// Stand-in for the Bukkit API: a few item materials.
package org.bukkit;

public enum Material {
	STONE, DIRT, COBBLESTONE, WOOD, TORCH, IRON_INGOT, GOLD_INGOT, DIAMOND;

	/**
	 * Exact names only, unlike Bukkit, which also takes item ids.
	 */
	public static Material matchMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equalsIgnoreCase(name)) {
				return material;
			}
		}
		return null;
	}
}

// Stand-in for the Bukkit API: a player's inventory, the stacks given in order.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {
	private final List<ItemStack> contents = new ArrayList<ItemStack>();

	public void addItem(ItemStack... items) {
		// Appends; Bukkit merges stacks.
		contents.addAll(Arrays.asList(items));
	}

	public ItemStack[] getContents() {
		return contents.toArray(new ItemStack[0]);
	}
}

// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package net.minecraft.inventory;

public class InventoryBasic implements IInventory {

	public InventoryBasic(String name, boolean localized, int size) {
	}
}

// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package net.minecraft.item;

public class ItemStack {

	public int field_77993_c;
	public int field_77994_a;

	public ItemStack(int id, int size, int damage) {
		field_77993_c = id;
		field_77994_a = size;
	}
}

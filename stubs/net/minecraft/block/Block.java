// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class Block {

	public static final Block[] field_71973_m = new Block[4096];

	public static final Block field_71981_t = new Block(1, Material.field_76246_e);	// stone
	public static final Block field_71988_x = new Block(5, Material.field_76245_d);	// planks
	public static final Block field_71943_B = new Block(9, Material.field_76244_g);	// water

	public final int field_71990_ca;
	public final Material field_72018_cp;

	protected Block(int id, Material material) {
		field_71990_ca = id;
		field_72018_cp = material;
		field_71973_m[id] = this;
	}
}

// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package net.minecraft.block.material;

public class Material {

	public static final Material field_76249_a = new Material(false);	// air
	public static final Material field_76245_d = new Material(true);	// wood
	public static final Material field_76246_e = new Material(true);	// rock
	public static final Material field_76244_g = new Material(false);	// water

	private final boolean solid;

	public Material(boolean _solid) {
		solid = _solid;
	}

	public boolean func_76220_a() {
		return solid;
	}
}

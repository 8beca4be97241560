// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;

// Blocks are whole cubes held by id; ticking the entities is the host's part, done where it is played.
public class World {

	public final boolean field_72995_K;
	public List field_72996_f = new ArrayList();

	private final Map<List<Integer>, Integer> blocks = new HashMap<List<Integer>, Integer>();

	public World(boolean isRemote) {
		field_72995_K = isRemote;
	}

	public boolean func_72838_d(Entity entity) {
		return field_72996_f.add(entity);
	}

	public Entity func_73045_a(int id) {
		for (Object entity : field_72996_f) {
			if (((Entity) entity).field_70157_k == id) {
				return (Entity) entity;
			}
		}
		return null;
	}

	public boolean func_94575_c(int x, int y, int z, int blockId) {
		blocks.put(Arrays.asList(x, y, z), blockId);
		return true;
	}

	public Material func_72803_f(int x, int y, int z) {
		Integer id = blocks.get(Arrays.asList(x, y, z));
		return id == null || id == 0 ? Material.field_76249_a : Block.field_71973_m[id].field_72018_cp;
	}

	public boolean func_72799_c(int x, int y, int z) {
		return func_72803_f(x, y, z) == Material.field_76249_a;
	}

	public boolean func_72797_t(int x, int y, int z) {
		return func_72803_f(x, y, z).func_76220_a();
	}

	public boolean func_72830_b(AxisAlignedBB box, Material material) {
		return !blocksMeeting(box, material).isEmpty();
	}

	public List func_72840_a(AxisAlignedBB box) {
		return blocksMeeting(box, null);
	}

	// Boxes of the blocks that the box meets: of that material, or (null) the solid ones.
	private List<AxisAlignedBB> blocksMeeting(AxisAlignedBB box, Material material) {
		List<AxisAlignedBB> found = new ArrayList<AxisAlignedBB>();
		for (int x = MathHelper.func_76128_c(box.field_72340_a); x < box.field_72336_d; x++) {
			for (int y = MathHelper.func_76128_c(box.field_72338_b); y < box.field_72337_e; y++) {
				for (int z = MathHelper.func_76128_c(box.field_72339_c); z < box.field_72334_f; z++) {
					Material here = func_72803_f(x, y, z);
					if (material == null ? here.func_76220_a() : here == material) {
						found.add(AxisAlignedBB.func_72332_a().func_72299_a(x, y, z, x + 1, y + 1, z + 1));
					}
				}
			}
		}
		return found;
	}

	public void func_72869_a(String name, double x, double y, double z, double vx, double vy, double vz) {
	}
}

// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package net.minecraft.entity;

import java.util.Random;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class Entity {

	private static int nextEntityID = 0;

	public int field_70157_k = ++nextEntityID;
	public World field_70170_p;
	public double field_70165_t, field_70163_u, field_70161_v;
	public double field_70169_q, field_70167_r, field_70166_s;
	public double field_70159_w, field_70181_x, field_70179_y;
	public float field_70177_z, field_70125_A, field_70126_B, field_70127_C;
	public Entity field_70153_n, field_70154_o;
	public boolean field_70128_L, field_70122_E, field_70123_F, field_70124_G, field_70145_X, field_70156_m, field_70158_ak;
	public final AxisAlignedBB field_70121_D = AxisAlignedBB.func_72332_a().func_72299_a(0, 0, 0, 0, 0, 0);
	protected Random field_70146_Z = new Random();
	public float field_70129_M, field_70130_N, field_70131_O, field_70144_Y;
	protected DataWatcher field_70180_af = new DataWatcher();
	private boolean sneaking;

	public Entity(World world) {
		field_70170_p = world;
		func_70088_a();
	}

	protected abstract void func_70088_a();

	protected abstract void func_70037_a(NBTTagCompound tag);

	protected abstract void func_70014_b(NBTTagCompound tag);

	public void func_70109_d(NBTTagCompound tag) {
		tag.func_74780_a("PosX", field_70165_t);
		tag.func_74780_a("PosY", field_70163_u);
		tag.func_74780_a("PosZ", field_70161_v);
		tag.func_74780_a("Yaw", field_70177_z);
		tag.func_74780_a("Pitch", field_70125_A);
		func_70014_b(tag);
	}

	public void func_70020_e(NBTTagCompound tag) {
		func_70012_b(tag.func_74769_h("PosX"), tag.func_74769_h("PosY"), tag.func_74769_h("PosZ"), (float) tag.func_74769_h("Yaw"), (float) tag.func_74769_h("Pitch"));
		func_70037_a(tag);
	}

	/**
	 * Empty in this stub, so a tick does nothing here; the real one also copies the position into
	 * the previous-position fields each tick.
	 */
	public void func_70071_h_() {
	}

	protected void func_70076_C() {
		func_70106_y();
	}

	public void func_70106_y() {
		field_70128_L = true;
	}

	protected void func_70105_a(float width, float height) {
		field_70130_N = width;
		field_70131_O = height;
	}

	public void func_70107_b(double x, double y, double z) {
		field_70165_t = x;
		field_70163_u = y;
		field_70161_v = z;
		double half = field_70130_N / 2.0F;
		double minY = y - field_70129_M;
		field_70121_D.func_72324_b(x - half, minY, z - half, x + half, minY + field_70131_O, z + half);
	}

	protected void func_70101_b(float yaw, float pitch) {
		field_70177_z = yaw;
		field_70125_A = pitch;
	}

	public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
		field_70169_q = x;
		field_70167_r = y;
		field_70166_s = z;
		func_70107_b(x, y, z);
		func_70101_b(yaw, pitch);
	}

	public void func_70080_a(double x, double y, double z, float yaw, float pitch) {
		func_70012_b(x, y, z, yaw, pitch);
	}

	/**
	 * The box moves by the full offset with no block collision, and the ground and collision flags
	 * stay untouched, unlike the real one, which clips the move against solid blocks and sets
	 * those flags.
	 */
	public void func_70091_d(double dx, double dy, double dz) {
		AxisAlignedBB box = field_70121_D;
		box.func_72324_b(box.field_72340_a + dx, box.field_72338_b + dy, box.field_72339_c + dz, box.field_72336_d + dx, box.field_72337_e + dy, box.field_72334_f + dz);
		field_70165_t = (box.field_72340_a + box.field_72336_d) / 2.0D;
		field_70163_u = box.field_72338_b + field_70129_M;
		field_70161_v = (box.field_72339_c + box.field_72334_f) / 2.0D;
	}

	public void func_70024_g(double x, double y, double z) {
		field_70159_w += x;
		field_70181_x += y;
		field_70179_y += z;
	}

	public float func_70033_W() {
		return field_70129_M;
	}

	/**
	 * Returns the full height in this stub, where the real one returns three quarters of it.
	 */
	public double func_70042_X() {
		return field_70131_O;
	}

	public void func_70078_a(Entity entity) {
		Entity old = field_70154_o;
		if (old != null) {
			old.field_70153_n = null;
			field_70154_o = null;
		}
		if ((entity != null) && (entity != old)) {
			field_70154_o = entity;
			entity.field_70153_n = this;
		}
	}

	public void func_70043_V() {
		if (field_70153_n != null) {
			field_70153_n.func_70107_b(field_70165_t, field_70163_u + func_70042_X() + field_70153_n.func_70033_W(), field_70161_v);
		}
	}

	public boolean func_70097_a(DamageSource source, int amount) {
		return false;
	}

	protected void func_70018_K() {
	}

	public boolean func_70085_c(EntityPlayer player) {
		return false;
	}

	public boolean func_70104_M() {
		return false;
	}

	public boolean func_70067_L() {
		return false;
	}

	public void func_70108_f(Entity entity) {
	}

	public EntityItem func_70054_a(int itemId, int count, float offsetY) {
		EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, new ItemStack(itemId, count, 0));
		field_70170_p.func_72838_d(item);
		return item;
	}

	public boolean func_70093_af() {
		return sneaking;
	}

	public void func_70095_a(boolean _sneaking) {
		sneaking = _sneaking;
	}
}

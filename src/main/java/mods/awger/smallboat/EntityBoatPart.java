/*
 * A one-by-one collision piece of a small boat, placed at a fixed offset from its boat, which may
 * carry a seat or a 27-slot chest. Spawn data and saved tags both carry the boat's persistent
 * UUID, the offsets and the seat and chest flags, so a client copy or a reloaded part can find its
 * boat by UUID and register itself through addPart. On each update the part dies with its boat, or
 * reports every block it overlaps to the boat. Damage and right-clicks are passed on to the boat.
 */
package mods.awger.smallboat;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityBoatPart extends Entity implements IEntityAdditionalSpawnData {

	// Magnitude of the boat's motion that is kept while a part touches a block
	public static final float BlockDrag = 0.5F;

	public double posOfsX;						// Offset from the parent entity
	public double posOfsY;
	public double posOfsZ;
	public boolean hasSeat;

	/**
	 * Null when the part has no chest.
	 */
	protected InventoryBasic chest;
	protected EntitySmallBoat boat;
	/**
	 * Same UUID as the boat's; it is the only link that survives spawning on a client or
	 * reloading.
	 */
	protected UUID ParentPersistentID;

	/**
	 * Leaves the boat unknown; the part then looks for it on each update until it finds it.
	 */
	public EntityBoatPart(World world) {
		super(world);
		func_70105_a(1.0F, 1.0F);
	}

	public EntityBoatPart(EntitySmallBoat _boat, double _x, double _y, double _z, boolean _seat, boolean _chest) {
		this(_boat.field_70170_p);
		boat = _boat;
		ParentPersistentID = _boat.getParentPersistentID();
		posOfsX = _x;
		posOfsY = _y;
		posOfsZ = _z;
		hasSeat = _seat;
		setChest(_chest);
	}

	private void setChest(boolean _chest) {
		// Only whether a chest exists is carried by spawn data and tags, so a rebuilt part gets a
		// new empty chest.
		chest = _chest ? new InventoryBasic("Boat Chest", false, 27) : null;
	}

	public UUID getParentPersistentID() {
		return ParentPersistentID;
	}

	/**
	 * The order must match readSpawnData: two UUID longs, three offsets, the seat flag, the chest
	 * flag.
	 */
	public void writeSpawnData(ByteArrayDataOutput data) {
		data.writeLong(ParentPersistentID.getMostSignificantBits());
		data.writeLong(ParentPersistentID.getLeastSignificantBits());
		data.writeDouble(posOfsX);
		data.writeDouble(posOfsY);
		data.writeDouble(posOfsZ);
		data.writeBoolean(hasSeat);
		data.writeBoolean(chest != null);
	}

	public void readSpawnData(ByteArrayDataInput data) {
		ParentPersistentID = new UUID(data.readLong(), data.readLong());
		posOfsX = data.readDouble();
		posOfsY = data.readDouble();
		posOfsZ = data.readDouble();
		hasSeat = data.readBoolean();
		setChest(data.readBoolean());
	}

	protected void func_70088_a() {
	}

	protected void func_70014_b(NBTTagCompound tag) {
		tag.func_74772_a("ParentUUID_MSB", ParentPersistentID.getMostSignificantBits());
		tag.func_74772_a("ParentUUID_LSB", ParentPersistentID.getLeastSignificantBits());
		tag.func_74780_a("OfsX", posOfsX);
		tag.func_74780_a("OfsY", posOfsY);
		tag.func_74780_a("OfsZ", posOfsZ);
		tag.func_74757_a("HasSeat", hasSeat);
		tag.func_74757_a("HasChest", chest != null);
	}

	protected void func_70037_a(NBTTagCompound tag) {
		ParentPersistentID = new UUID(tag.func_74763_f("ParentUUID_MSB"), tag.func_74763_f("ParentUUID_LSB"));
		posOfsX = tag.func_74769_h("OfsX");
		posOfsY = tag.func_74769_h("OfsY");
		posOfsZ = tag.func_74769_h("OfsZ");
		hasSeat = tag.func_74767_n("HasSeat");
		setChest(tag.func_74767_n("HasChest"));
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();

		// A part without a boat searches every tick until a boat with the same UUID is in the
		// world.
		if (boat == null) {
			findBoat();
		} else if (boat.field_70128_L) {
			func_70106_y();
			return;
		}

		// Touching solid blocks: we're on ground, and the boat is pushed off them
		field_70122_E = false;
		for (Object block : field_70170_p.func_72840_a(field_70121_D)) {
			AxisAlignedBB box = (AxisAlignedBB) block;
			field_70122_E = true;
			if (boat != null) {
				// Sends the centre of each overlapping block box; a block from (16, 2, 8) to (17,
				// 3, 9) is reported as (16.5, 2.5, 8.5).
				boat.applyBlockCollision((float) (box.field_72340_a + 0.5D), (float) (box.field_72338_b + 0.5D), (float) (box.field_72339_c + 0.5D), BlockDrag);
			}
		}
	}

	private void findBoat() {
		for (Object entity : field_70170_p.field_72996_f) {
			// Takes the first matching boat in the world's entity list.
			if ((entity instanceof EntitySmallBoat) && ((EntitySmallBoat) entity).getParentPersistentID().equals(ParentPersistentID)) {
				boat = (EntitySmallBoat) entity;
				boat.addPart(this);
				return;
			}
		}
	}

	protected void func_70076_C() {
		func_70106_y();
	}

	@Override
	public boolean func_70067_L() {
		return true;
	}

	@Override
	public boolean func_70097_a(DamageSource damageSource, int amount) {
		// Returns false while the boat is still unknown, so the hit counts for nothing.
		return (boat != null) && boat.attackEntityFromPart(damageSource, amount);
	}

	@Override
	public boolean func_70085_c(EntityPlayer player) {
		// Acts only in the remote world and only once the boat is known; there a sneaking player
		// asks to get out, a chest part opens its chest, and any other part asks to mount, passing
		// itself only when it has a seat.
		if (field_70170_p.field_72995_K && (boat != null)) {
			if (player.func_70093_af()) {
				boat.sendDismountRequest(player);
			} else if (chest != null) {
				boat.sendOpenChest(this, player);
			} else {
				boat.sendMountRequest(hasSeat ? this : null, player, EntitySmallBoat.fNone);
			}
		}
		return true;
	}

	/**
	 * Does nothing for a part without a chest.
	 */
	public void OpenChest(EntityPlayer player) {
		if (chest != null) {
			player.func_71007_a(chest);
		}
	}
}

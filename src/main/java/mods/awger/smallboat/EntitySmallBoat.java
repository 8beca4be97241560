/*
 * Implements a boat made of a parent entity and an array of EntityBoatPart children placed at
 * rotated offsets around it. The boat floats on water, is driven by its rider, and mirrors its
 * state between client and server through custom payload packets. Building the boat with
 * coordinates creates its three parts; loading from NBT or spawn data only allocates an empty
 * array that addPart must fill. Until every slot is filled, the tick does no physics, and the
 * server periodically calls func_70106_y on the incomplete boat. Once the parts are complete and
 * the boat is not stationary, each tick samples water for buoyancy, adds rider thrust, moves,
 * turns, repositions the parts with syncChildren, and updates tack and heel. Every packet starts
 * with the item ID, an entity ID and a type byte: requests go to the "server_" channel and
 * broadcasts to the "client_" channel.
 */
package mods.awger.smallboat;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import mods.awger.logger;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.packet.Packet250CustomPayload;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class EntitySmallBoat extends Entity implements IEntityAdditionalSpawnData {

	public Level LogLevel = Level.INFO;

	/**
	 * Identity that survives reloads. The constructor fills it with a random value, which
	 * readSpawnData or NBT loading then replaces, so client, server and reloaded copies carry the
	 * same value.
	 */
	protected UUID ParentPersistentID;

	// Protocol packet types
	public static final byte ptSyncChildren = 1;
	public static final byte ptSetFlags = 2;
	public static final byte ptSetPosition = 3;
	/**
	 * ptMount is used both for the client's request, which includes a flags byte after the type,
	 * and for the server's broadcast, which does not.
	 */
	public static final byte ptMount = 4;
	public static final byte ptDismount = 5;
	public static final byte ptOpenChest = 6;

	// Flags for packets
	public static final byte bfPort = 1;
	/**
	 * In Mount, bfPort on the server turns the request into addPassenger instead of a seat.
	 * bfStarboard makes the server ignore the request, and on the client it suppresses the
	 * jump-out hint.
	 */
	public static final byte bfStarboard = 2;
	public static final byte bfFore = 4;
	public static final byte bfAft = 8;
	public static final byte bfTop = 16;
	public static final byte bfBottom = 32;

	// Flag uses
	public static final byte fNone = 0;
	/**
	 * On the client, Mount treats fNone as "clear anchored and docked" and any other flags value
	 * as "add the player as a passenger".
	 */
	public static final byte fPassenger = 1;

	private int trackRider = 1;

	protected boolean isUpdating = false;
	/**
	 * Stays true until the last part is added (unless Dev is set); readSpawnData sets it again.
	 * While true, the tick returns after damage decay, before any movement.
	 */
	protected boolean isStationary = true;
	/**
	 * When true, completing the parts leaves the boat stationary and not docked.
	 */
	protected boolean Dev = false;

	// State flags
	private boolean Anchored;
	/**
	 * Docked zeroes horizontal motion every tick, skips rider thrust, ignores pushes from
	 * EntityLiving and skips block-collision steering. Anchored only skips thrust and the
	 * dead-rider check.
	 */
	private boolean Docked;

	// Client
	private boolean field_70279_a;

	// Rider speed multiplier
	private double speedMultiplier;

	// My stuff
	protected int Color;						// Boat paint color
	/**
	 * Only updateChildIds sets a bit here (bfPort), and it sends the whole value to the server.
	 */
	protected int Flags;	   					// Boat flags, used to pass info to the server

	/**
	 * In updateRiderPosition, X runs along the heading and Z across it. Z changes sign with the
	 * tack, and Dismount widens Z by half the beam plus 2.
	 */
	protected double RiderXofs = 1.95;			// Offset from the parent entity
	protected double RiderYofs = 1.95;
	protected double RiderZofs = 0.35;

	/**
	 * Horizontal motion per tick times 60, in the same units as MaxSpeed. MaxSpeed 15 therefore
	 * caps horizontal motion at 0.25 per tick.
	 */
	protected double Speed;
	protected double MaxSpeed;
	/**
	 * TackAngle moves toward TackTarget by TackSpeed each tick; TackTarget is ±MaxTackAngle or 0.
	 */
	protected float TackAngle;
	protected float MaxTackAngle;
	protected float TackTarget;
	protected float TackSpeed;
	/**
	 * Heel is derived from Speed and the sign of the tack, changes by at most 1 per tick, and is
	 * clamped to ±MaxHeel.
	 */
	protected float Heel;
	protected float MaxHeel;

	/**
	 * A larger wanted turn is clamped to this per-tick value. A turn beyond 65 degrees is replaced
	 * by 0.05 and horizontal motion is cut to a quarter.
	 */
	protected double DefMaxYawDif = 3.5;        // degrees/tic
	protected double MaxYawDif = DefMaxYawDif;  // degrees/tic
	/**
	 * Beam, LWL and Displacement default to 1; calcDisplacement replaces them from the part
	 * offsets on the first moving tick.
	 */
	protected double Beam = 1;
	protected double LWL = 1;
	protected double Displacement = 1;

	/**
	 * First int of every packet, and the item dropped by killBoat(true).
	 */
	protected int ItemID = 0;
	/**
	 * Packets go to "server_" + Channel or "client_" + Channel, so the default gives
	 * "server_SmallBoat" and "client_SmallBoat".
	 */
	protected String Channel = "SmallBoat";

	// stuff for parents
	public EntityBoatPart[] BoatParts;          // child parts
	/**
	 * Entities added through addPassenger, kept apart from the rider field.
	 * updatePassengerPosition moves them vertically with the boat.
	 */
	protected List Passengers;

	// ugly bits
	int savedId;
	int PartsCount;
	/**
	 * Tick countdown for the periodic checks. It resets to 48, and NBT loading sets it to 96 for a
	 * longer first wait.
	 */
	int SkipCount;
	/**
	 * Makes the next tick log debug details once; NBT loading re-arms it.
	 */
	boolean printInfo;
	/**
	 * Lets calcDisplacement and setBoundingBox run once, on the first tick that reaches the
	 * physics.
	 */
	boolean firstUpdate;

	/**
	 * Sets the defaults shared by every construction path and creates no parts. A boat built only
	 * this way stays inert until BoatParts is allocated and filled.
	 */
	public EntitySmallBoat(World world) {
		super(world);
		LogLevel = SmallBoat.LogLevel;
		generateParentPersistentID();

		logger.fine(SmallBoat.LogLevel, "%s: instantiating generic EntitySmallBoat(%d)", world.field_72995_K ? "client" : "server", field_70157_k);
		savedId = field_70157_k;
		field_70279_a = false;
		// Lower bound of the rider thrust factor; the tick ramps it toward 0.35 while accelerating
		// and back toward this value otherwise.
		speedMultiplier = 0.07D;
		field_70156_m = true;
		func_70105_a(2.0F, 1.0F);
		// Half the height set just above (1.0F gives 0.5). The coordinate constructor adds it to
		// y, and setBoundingBox shifts the box by it.
		field_70129_M = field_70131_O * 0.5F;
		field_70144_Y = 0.75F;
		Flags = 0;
		SkipCount = 0;
		TackAngle = 0F;
		MaxTackAngle = 45F;
		TackTarget = 0F;
		TackSpeed = 5F;
		Heel = 0;
		MaxHeel = 10F;
		MaxSpeed = 15.0D;
		Color = 0;
		Passengers = new ArrayList();
		field_70145_X = true;
		field_70158_ak = true;
		printInfo = true;
		firstUpdate = true;
	}

	/**
	 * Full construction: the three parts are created first, which completes the array and docks
	 * the boat. The boat is then placed with zero motion, and its previous position is saved so
	 * the first tick sees no movement.
	 */
	public EntitySmallBoat(World world, double x, double y, double z) {
		this(world);
		logger.fine(SmallBoat.LogLevel, "%s: instantiating EntitySmallBoat(%d) with children", world.field_72995_K ? "client" : "server", field_70157_k);
		createChildren();
		func_70107_b(x, y + field_70129_M, z);
		field_70159_w = 0.0D;
		field_70181_x = 0.0D;
		field_70179_y = 0.0D;
		savePositionAndRotation();
	}

	/**
	 * Layout that readSpawnData reads back in the same order: UUID high and low longs, part count,
	 * color, anchored, docked. BoatParts must already exist.
	 */
	public void writeSpawnData(ByteArrayDataOutput data) {
		// Write UUID (split into MSB and LSB, just in case...)
		if (ParentPersistentID != null) {
			data.writeLong(ParentPersistentID.getMostSignificantBits());
			data.writeLong(ParentPersistentID.getLeastSignificantBits());
		} else {
			logger.fine(SmallBoat.LogLevel, "%s: !! writing zero ParentUUID for %d", field_70170_p.field_72995_K ? "client" : "server", field_70157_k);
			data.writeLong(0L);
			data.writeLong(0L);
		}
		data.writeInt(BoatParts.length);
		data.writeInt(Color);
		data.writeBoolean(Anchored);
		data.writeBoolean(Docked);
	}

	/**
	 * Allocates an empty part array of the sent size; the parts arrive separately through addPart.
	 * The boat stays stationary until the last one is added.
	 */
	public void readSpawnData(ByteArrayDataInput data) {
		setParentPersistentID(new UUID(data.readLong(), data.readLong()));
		int count = data.readInt();
		BoatParts = new EntityBoatPart[count];
		PartsCount = 0;
		Color = data.readInt();
		Anchored = data.readBoolean();
		Docked = data.readBoolean();
		isStationary = true;
	}

	public UUID getParentPersistentID() {
		return ParentPersistentID;
	}

	public void generateParentPersistentID() {
		ParentPersistentID = UUID.randomUUID();
		logger.fine(SmallBoat.LogLevel, "%s.generateParentPersistentID for %d, = %s", field_70170_p.field_72995_K ? "client" : "server", field_70157_k, ParentPersistentID.toString());
	}

	public void setParentPersistentID(UUID _uuid) {
		ParentPersistentID = _uuid;
		logger.fine(SmallBoat.LogLevel, "%s.setParentPersistentID for %d, = %s", field_70170_p.field_72995_K ? "client" : "server", field_70157_k, ParentPersistentID.toString());
	}

	/**
	 * Fills three slots with offsets −1.5, 0 and 1.5 along the boat's X axis. The third addPart
	 * completes the array and docks the boat.
	 */
	private void createChildren() {
		logger.fine(SmallBoat.LogLevel, "%s: createChildren() for %d", field_70170_p.field_72995_K ? "client" : "server", field_70157_k);
		BoatParts = new EntityBoatPart[3];
		PartsCount = 0;
		addPart(new EntityBoatPart(this, -1.5D, 0.0D, 0.0D, false, true));	// bow, with the chest
		addPart(new EntityBoatPart(this, 0.0D, 0.0D, 0.0D, true, false));	// seat
		addPart(new EntityBoatPart(this, 1.5D, 0.0D, 0.0D, false, false));	// stern, by the helm
	}

	/**
	 * Stores parts in order; a part beyond the array length is only logged. Once the count equals
	 * the length, each call docks the boat and clears isStationary, unless Dev is set.
	 */
	public void addPart(EntityBoatPart _part) {
		logger.fine(SmallBoat.LogLevel, "%s.addPart(%d)", field_70170_p.field_72995_K ? "client" : "server", _part.field_70157_k);
		if (PartsCount < BoatParts.length) {
			BoatParts[PartsCount] = _part;
			PartsCount++;
		} else {
			logger.fine(SmallBoat.LogLevel, "\t** too many parts");
		}
		// If this is the last one, the boat may start moving (docked)
		if (PartsCount == BoatParts.length) {
			if (Dev == false) {
				isStationary = false;
				setDocked(true);
			}
		}
	}

	/**
	 * Spawns the parent first, then the parts.
	 */
	public void addToWorld(World world) {
		world.func_72838_d(this);
		addChildrenToWorld(world);
	}

	public void addChildrenToWorld(World world) {
		logger.fine(SmallBoat.LogLevel, "%s.addChildrenToWorld()", field_70170_p.field_72995_K ? "client" : "server");
		if (BoatParts == null) {
			logger.fine(SmallBoat.LogLevel, "\t** BoatParts not initialized");
			return;
		}

		// Moves every part to its rotated offset before it is spawned. The loop below does not
		// skip empty slots, so all parts must be present.
		syncChildren();

		// Add them to the list
		for (int i = 0; i < BoatParts.length; i++) {
			if (world.func_72838_d(BoatParts[i])) {
				logger.fine(SmallBoat.LogLevel, "\t** child %d added to world", BoatParts[i].field_70157_k);
			} else {
				logger.fine(SmallBoat.LogLevel, "\t!! error adding child %d to world", BoatParts[i].field_70157_k);
			}
		}
	}

	public boolean renderParent() {
		return true;
	}

	public boolean renderChildren() {
		return true;
	}

	/**
	 * Sets bfPort and sends the flags to the server. updateServerFlags acts only on the client, so
	 * on the server this just changes Flags.
	 */
	public void updateChildIds() {
		Flags |= bfPort;
		updateServerFlags(Flags);
	}

	/**
	 * Server-only broadcast of 17 bytes: item ID, boat ID, ptMount, child ID (0 when no child is
	 * given) and player ID (4+4+1+4+4). The flags argument is not written.
	 */
	private void sendMountUpdate(Entity _child, Entity _player, byte _flags) {
		if (field_70170_p.field_72995_K) {
			return;
		}
		logger.fine(SmallBoat.LogLevel, "%s.sendMountUpdate()", field_70170_p.field_72995_K ? "client" : "server");
		ByteArrayOutputStream bos = new ByteArrayOutputStream(17);
		DataOutputStream outputStream = new DataOutputStream(bos);
		try {
			outputStream.writeInt(getItemID());
			outputStream.writeInt(field_70157_k);
			outputStream.writeByte(ptMount);
			if (_child != null) {
				outputStream.writeInt(_child.field_70157_k);
			} else {
				outputStream.writeInt(0);
			}
			outputStream.writeInt(_player.field_70157_k);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Packet250CustomPayload packet = new Packet250CustomPayload();
		packet.field_73630_a = "client_" + getChannel();
		packet.field_73629_c = bos.toByteArray();
		packet.field_73628_b = bos.size();
		PacketDispatcher.sendPacketToAllPlayers(packet);
	}

	/**
	 * Server-only broadcast of 13 bytes: item ID, boat ID, ptDismount and player ID.
	 */
	private void sendDismountUpdate(Entity _player) {
		if (field_70170_p.field_72995_K) {
			return;
		}
		logger.fine(SmallBoat.LogLevel, "%s.sendDismountUpdate()", field_70170_p.field_72995_K ? "client" : "server");
		ByteArrayOutputStream bos = new ByteArrayOutputStream(13);
		DataOutputStream outputStream = new DataOutputStream(bos);
		try {
			outputStream.writeInt(getItemID());
			outputStream.writeInt(field_70157_k);
			outputStream.writeByte(ptDismount);
			outputStream.writeInt(_player.field_70157_k);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Packet250CustomPayload packet = new Packet250CustomPayload();
		packet.field_73630_a = "client_" + getChannel();
		packet.field_73629_c = bos.toByteArray();
		packet.field_73628_b = bos.size();
		PacketDispatcher.sendPacketToAllPlayers(packet);
	}

	/**
	 * Server-only broadcast that carries the given entity's own ID rather than the boat's. The 41
	 * bytes are 4+4+1 for the header, three doubles and two floats for position, yaw and pitch.
	 */
	public void sendEntityPosUpdate(Entity _entity) {
		if (field_70170_p.field_72995_K) {
			return;
		}
		if (_entity == null) {
			return;
		}
		logger.info(SmallBoat.LogLevel, "%s.sendRiderUpdate()", field_70170_p.field_72995_K ? "client" : "server");
		ByteArrayOutputStream bos = new ByteArrayOutputStream(41);
		DataOutputStream outputStream = new DataOutputStream(bos);
		try {
			outputStream.writeInt(getItemID());
			outputStream.writeInt(_entity.field_70157_k);
			outputStream.writeByte(ptSetPosition);
			outputStream.writeDouble(_entity.field_70165_t);
			outputStream.writeDouble(_entity.field_70163_u);
			outputStream.writeDouble(_entity.field_70161_v);
			outputStream.writeFloat(_entity.field_70177_z);
			outputStream.writeFloat(_entity.field_70125_A);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Packet250CustomPayload packet = new Packet250CustomPayload();
		packet.field_73630_a = "client_" + getChannel();
		packet.field_73629_c = bos.toByteArray();
		packet.field_73628_b = bos.size();
		PacketDispatcher.sendPacketToAllPlayers(packet);
	}

	/**
	 * Client-only; sends item ID, boat ID, ptSetFlags and the flags int to the server.
	 */
	private void updateServerFlags(int _flags) {
		if (!field_70170_p.field_72995_K) {
			return;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream(13);
		DataOutputStream outputStream = new DataOutputStream(bos);
		try {
			outputStream.writeInt(getItemID());
			outputStream.writeInt(field_70157_k);
			outputStream.writeByte(ptSetFlags);
			outputStream.writeInt(_flags);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Packet250CustomPayload packet = new Packet250CustomPayload();
		packet.field_73630_a = "server_" + getChannel();
		packet.field_73629_c = bos.toByteArray();
		packet.field_73628_b = bos.size();
		PacketDispatcher.sendPacketToServer(packet);
	}

	/**
	 * Client-only copy of the boat's position and rotation, sent by the tick every 48 ticks while
	 * the local player rides and by Dismount.
	 */
	private void updateServerPosition() {
		if (!field_70170_p.field_72995_K) {
			return;
		}
		logger.finest(SmallBoat.LogLevel, "%s.updateServerPosition()", field_70170_p.field_72995_K ? "client" : "server");
		ByteArrayOutputStream bos = new ByteArrayOutputStream(41);
		DataOutputStream outputStream = new DataOutputStream(bos);
		try {
			outputStream.writeInt(getItemID());
			outputStream.writeInt(field_70157_k);
			outputStream.writeByte(ptSetPosition);
			outputStream.writeDouble(field_70165_t);
			outputStream.writeDouble(field_70163_u);
			outputStream.writeDouble(field_70161_v);
			outputStream.writeFloat(field_70177_z);
			outputStream.writeFloat(field_70125_A);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Packet250CustomPayload packet = new Packet250CustomPayload();
		packet.field_73630_a = "server_" + getChannel();
		packet.field_73629_c = bos.toByteArray();
		packet.field_73628_b = bos.size();
		PacketDispatcher.sendPacketToServer(packet);
	}

	/**
	 * Server-only broadcast with the same 41-byte layout as updateServerPosition.
	 */
	public void updateClientPosition() {
		if (field_70170_p.field_72995_K) {
			return;
		}
		logger.finest(SmallBoat.LogLevel, "%s.updateClientPosition()", field_70170_p.field_72995_K ? "client" : "server");
		ByteArrayOutputStream bos = new ByteArrayOutputStream(41);
		DataOutputStream outputStream = new DataOutputStream(bos);
		try {
			outputStream.writeInt(getItemID());
			outputStream.writeInt(field_70157_k);
			outputStream.writeByte(ptSetPosition);
			outputStream.writeDouble(field_70165_t);
			outputStream.writeDouble(field_70163_u);
			outputStream.writeDouble(field_70161_v);
			outputStream.writeFloat(field_70177_z);
			outputStream.writeFloat(field_70125_A);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Packet250CustomPayload packet = new Packet250CustomPayload();
		packet.field_73630_a = "client_" + getChannel();
		packet.field_73629_c = bos.toByteArray();
		packet.field_73628_b = bos.size();
		PacketDispatcher.sendPacketToAllPlayers(packet);
	}

	/**
	 * Client-only request of 18 bytes. Unlike the server's ptMount broadcast, a flags byte follows
	 * the type, then the child ID (0 if null) and the player ID.
	 */
	public void sendMountRequest(Entity _child, Entity _player, byte _flags) {
		if (!field_70170_p.field_72995_K) {
			return;
		}
		logger.fine(SmallBoat.LogLevel, "%s.sendMountRequest()", field_70170_p.field_72995_K ? "client" : "server");
		ByteArrayOutputStream bos = new ByteArrayOutputStream(18);
		DataOutputStream outputStream = new DataOutputStream(bos);
		try {
			outputStream.writeInt(getItemID());
			outputStream.writeInt(field_70157_k);
			outputStream.writeByte(ptMount);
			outputStream.writeByte(_flags);
			if (_child != null) {
				outputStream.writeInt(_child.field_70157_k);
			} else {
				outputStream.writeInt(0);
			}
			outputStream.writeInt(_player.field_70157_k);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Packet250CustomPayload packet = new Packet250CustomPayload();
		packet.field_73630_a = "server_" + getChannel();
		packet.field_73629_c = bos.toByteArray();
		packet.field_73628_b = bos.size();
		logger.fine(SmallBoat.LogLevel, "\tchannel=%s", packet.field_73630_a);
		PacketDispatcher.sendPacketToServer(packet);
	}

	public void sendDismountRequest(Entity _player) {
		if (!field_70170_p.field_72995_K) {
			return;
		}
		logger.fine(SmallBoat.LogLevel, "%s.sendDismountRequest()", field_70170_p.field_72995_K ? "client" : "server");
		ByteArrayOutputStream bos = new ByteArrayOutputStream(13);
		DataOutputStream outputStream = new DataOutputStream(bos);
		try {
			outputStream.writeInt(getItemID());
			outputStream.writeInt(field_70157_k);
			outputStream.writeByte(ptDismount);
			outputStream.writeInt(_player.field_70157_k);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Packet250CustomPayload packet = new Packet250CustomPayload();
		packet.field_73630_a = "server_" + getChannel();
		packet.field_73629_c = bos.toByteArray();
		packet.field_73628_b = bos.size();
		PacketDispatcher.sendPacketToServer(packet);
	}

	/**
	 * Client-only; unlike the mount request, _child must be non-null here.
	 */
	public void sendOpenChest(Entity _child, Entity _player) {
		if (!field_70170_p.field_72995_K) {
			return;
		}
		logger.fine(SmallBoat.LogLevel, "%s.sendOpenChest()", field_70170_p.field_72995_K ? "client" : "server");
		ByteArrayOutputStream bos = new ByteArrayOutputStream(17);
		DataOutputStream outputStream = new DataOutputStream(bos);
		try {
			outputStream.writeInt(getItemID());
			outputStream.writeInt(field_70157_k);
			outputStream.writeByte(ptOpenChest);
			outputStream.writeInt(_child.field_70157_k);
			outputStream.writeInt(_player.field_70157_k);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Packet250CustomPayload packet = new Packet250CustomPayload();
		packet.field_73630_a = "server_" + getChannel();
		packet.field_73629_c = bos.toByteArray();
		packet.field_73628_b = bos.size();
		PacketDispatcher.sendPacketToServer(packet);
	}

	protected boolean func_70041_e_() {
		return false;
	}

	/**
	 * Registers four watched ints. Slots 17, 18 and 19 back the hit timer, forward direction and
	 * damage accessors below; slot 18 starts at 1, so hits flip it between 1 and −1.
	 */
	protected void func_70088_a() {
		field_70180_af.func_75682_a(16, new Integer(0));
		field_70180_af.func_75682_a(17, new Integer(0));
		field_70180_af.func_75682_a(18, new Integer(1));
		field_70180_af.func_75682_a(19, new Integer(0));
	}

	public AxisAlignedBB func_70114_g(Entity entity) {
		return null;
	}

	public AxisAlignedBB func_70046_E() {
		return this.field_70121_D;
	}

    @Override
    public boolean func_70104_M() { return false; } // Can be pushed
    @Override
    public boolean func_70067_L() { return false; } // Can collide
    public double func_70042_X() { return 0D; }

	/**
	 * The parent takes no damage and only logs; parts route hits through attackEntityFromPart.
	 */
	public boolean func_70097_a(DamageSource damageSource, int amount) {
		logger.info(SmallBoat.LogLevel, "%s(%d).attackEntityFrom()", field_70170_p.field_72995_K ? "client" : "server", field_70157_k);
		return false;
	}

	/**
	 * Server-side damage handler used for hits on parts. Each hit adds amount × 10 and damage
	 * drains by 1 per tick, so the boat breaks (dropping its item) once the total passes 40. For
	 * example, two hits of 3 within a few ticks: 30, then about 58. A player source whose
	 * field_71075_bZ.field_75098_d is set forces 100, breaking it at once.
	 */
	public boolean attackEntityFromPart(DamageSource damageSource, int amount) {
		if ((field_70170_p.field_72995_K) || (field_70128_L)) {
			return true;
		}
		setForwardDirection(-getForwardDirection());
		setTimeSinceHit(10);
		setDamageTaken(getDamageTaken() + amount * 10);
		func_70018_K();
		if (((damageSource.func_76346_g() instanceof EntityPlayer)) && (((EntityPlayer)damageSource.func_76346_g()).field_71075_bZ.field_75098_d))
		{
			setDamageTaken(100);
		}
		if (getDamageTaken() > 40) {
			killBoat(true);
		}
		return true;
	}

	/**
	 * Client-only: flips the direction, restarts the hit timer and multiplies the current damage
	 * by 11.
	 */
	@SideOnly(Side.CLIENT)
	public void func_70057_ab() {
    	setForwardDirection(-getForwardDirection());
    	setTimeSinceHit(10);
    	setDamageTaken(getDamageTaken() * 11);
	}

	/**
	 * Releases the rider first, then runs the same method on each present part, and finally calls
	 * func_70106_y on the boat.
	 */
	protected void func_70076_C() {
		if (field_70153_n != null) {
			Dismount(field_70153_n.field_70157_k);
		}
		for (int i = 0; i < BoatParts.length; i++) {
			if (BoatParts[i] != null) {
				BoatParts[i].func_70076_C();
			}
		}
		func_70106_y();
	}

	/**
	 * The drop uses getItemID, so a boat whose ItemID was never set drops item ID 0.
	 */
	public void killBoat(boolean _dropboat) {
		func_70076_C();
		if (_dropboat) {
			func_70054_a(getItemID(), 1, 0.0F);
		}
	}

	//
	// Positioning
	//

	public void setBoundingBox() {
		float halfWidth = this.field_70130_N / 2.0F;
		double top = this.field_70163_u - this.field_70131_O + field_70129_M;
		double bottom = this.field_70163_u + field_70129_M;
		this.field_70121_D.func_72324_b(this.field_70165_t - halfWidth, top, this.field_70161_v - halfWidth, this.field_70165_t + halfWidth, bottom, this.field_70161_v + halfWidth);
	}

	@Override
	public void func_70107_b(double _x, double _y, double _z) {
	    updatePosition(_x, _y, _z);
	    setBoundingBox();
	}

	public void updatePosition(double _x, double _y, double _z) {
	    field_70165_t = _x;
	    field_70163_u = _y;
	    field_70161_v = _z;
	}

	/**
	 * Copies the current position and rotation into the previous-tick fields. The tick later
	 * compares them to find the direction of travel.
	 */
	public void savePositionAndRotation() {
	    field_70169_q = field_70165_t;
	    field_70167_r = field_70163_u;
	    field_70166_s = field_70161_v;
	    field_70126_B = field_70177_z;
	    field_70127_C = field_70125_A;
	}

	/**
	 * Sets position and rotation without refreshing the bounding box.
	 */
	public void func_70080_a(double _x, double _y, double _z, float _yaw, float _pitch) {
	    logger.finest(SmallBoat.LogLevel, "%s: setPositionAndRotation(%f, %f, %f, %f, %f)", field_70170_p.field_72995_K ? "client" : "server", _x, _y, _z, _yaw, _pitch);
	    updatePosition(_x, _y, _z);
	    func_70101_b(_yaw, _pitch);
	}

	/**
	 * Ignores incoming position updates while the local player is the rider, so the rider's own
	 * steering is not overwritten. Otherwise it applies the position at once, box included.
	 */
	public void func_70056_a(double _x, double _y, double _z, float _yaw, float _pitch, int unused) {
		Minecraft mc = FMLClientHandler.instance().getClient();
		if (field_70153_n == mc.field_71439_g) {
			return;
		}
	    logger.finest(SmallBoat.LogLevel, "%s: setPositionAndRotation2()", field_70170_p.field_72995_K ? "client" : "server");
	    func_70107_b(_x, _y, _z);
	    func_70101_b(_yaw, _pitch);

		isUpdating = true;
	}

	/**
	 * Same as func_70056_a but without the rider check.
	 */
	public void setPositionAndRotation3(double _x, double _y, double _z, float _yaw, float _pitch, int unused) {
		logger.finest(SmallBoat.LogLevel, "%s: setPositionAndRotation3()", field_70170_p.field_72995_K ? "client" : "server");
		func_70107_b(_x, _y, _z);
		func_70101_b(_yaw, _pitch);
	}

	/**
	 * Rotates each part's offset by the yaw: X follows the heading and Z follows the heading plus
	 * 90 degrees, while the Y offset is subtracted. For example, at yaw 0 an X offset of −1.5
	 * lands at x − 1.5; at yaw 90 it lands at z − 1.5.
	 */
	private void syncChildren() {
		if (BoatParts == null) {
			return;
		}
		double cos1 = Math.cos(field_70177_z * Math.PI / 180);
		double sin1 = Math.sin(field_70177_z * Math.PI / 180);
		double cos2 = Math.cos((field_70177_z + 90F) * Math.PI / 180);
		double sin2 = Math.sin((field_70177_z + 90F) * Math.PI / 180);

		for (int i = 0; i < BoatParts.length; i++) {
			if (BoatParts[i] != null) {
				// Scoot it over
				double offsetX = cos1 * BoatParts[i].posOfsX + cos2 * BoatParts[i].posOfsZ;
				double offsetY = BoatParts[i].posOfsY;
				double offsetZ = sin1 * BoatParts[i].posOfsX + sin2 * BoatParts[i].posOfsZ;

				BoatParts[i].func_70012_b(field_70165_t + offsetX, field_70163_u - offsetY, field_70161_v + offsetZ, field_70177_z, 0.0F);
			}
		}
	}

	@Override
	public void func_70071_h_() {

        super.func_70071_h_();

    	if (printInfo) {
    		logger.finest(SmallBoat.LogLevel, "%s.onUpdate(), Flags = %d, DamageTaken = %d", field_70170_p.field_72995_K ? "client" : "server", getFlags(), getDamageTaken());
    		logger.finest(SmallBoat.LogLevel, "\tuuid = %s", getParentPersistentID().toString());
    		logger.finest(SmallBoat.LogLevel, "\tentityId = %d", field_70157_k);
    		printInfo = false;
    	}

        // Server: every 48 ticks (96 after an NBT load), a boat whose parts are still incomplete
        // gets func_70106_y.
        if (!field_70170_p.field_72995_K) {
        	SkipCount--;
        	if (SkipCount <= 0) {
        		// If we're not fully loaded yet, then kill it.
        		if ((BoatParts == null) || (PartsCount != BoatParts.length)) {
        			func_70106_y();
        		}
        		SkipCount = 48;
        	}
        } else if (BoatParts != null) {
        	SkipCount--;
        	if (SkipCount <= 0) {
        		Minecraft mc = FMLClientHandler.instance().getClient();
        		if (field_70153_n == mc.field_71439_g) {
        			updateServerPosition();
        		}
        		SkipCount = 48;
        	}
        }

        if (BoatParts == null) {
            logger.warning(SmallBoat.LogLevel, "\t!! parent has no parts");
            return;
        }

        // If we're not fully loaded yet, then abort the update process.
        // and presumably we're on our way out, just waiting for some parts to arrive.
        if (PartsCount != BoatParts.length) {
            logger.warning(SmallBoat.LogLevel, "\t!! parent is missing parts");
        	return;
        }

        if (savedId != field_70157_k) {
            savedId = field_70157_k;
            updateChildIds();
        }

        // health gradually sucks back to zero
        if (getTimeSinceHit() > 0) {
            setTimeSinceHit(getTimeSinceHit() - 1);
        }
        if (getDamageTaken() > 0) {
            setDamageTaken(getDamageTaken() - 1);
        }

        if (isStationary) {
            return;
        }

        // Runs only once all parts exist, because calcDisplacement reads every slot.
        if (firstUpdate) {
        	calcDisplacement();
            setBoundingBox();
            firstUpdate = false;
        }

        // Saved before moving, so the yaw step below can compare old and new positions.
        savePositionAndRotation();

        // Splits the box into five horizontal slices, each shifted 0.125 down, and adds 0.2 for
        // every slice the world reports as containing water. A box from 63.5 to 64.5 gives slices
        // 0.2 high starting at 63.375.
        byte slices = 5;
		double submergedFraction = 0D;

		for (int i = 0; i < slices; i++) {
			double sliceBottom = field_70121_D.field_72338_b + (field_70121_D.field_72337_e - field_70121_D.field_72338_b) * (i + 0) / slices - 0.125D;
			double sliceTop = field_70121_D.field_72338_b + (field_70121_D.field_72337_e - field_70121_D.field_72338_b) * (i + 1) / slices - 0.125D;
			AxisAlignedBB sliceBox = AxisAlignedBB.func_72332_a().func_72299_a(field_70121_D.field_72340_a, sliceBottom, field_70121_D.field_72339_c, field_70121_D.field_72336_d, sliceTop, field_70121_D.field_72334_f);

			if (field_70170_p.func_72830_b(sliceBox, Material.field_76244_g)) {
				submergedFraction += 1D / slices;
			}
		}

		// Calculate our speed
		double horizontalSpeed = Math.sqrt(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
		Speed = horizontalSpeed * 60D;

		// Splashes only above 0.25 per tick, with 1 + speed × 60 particles rounded up. At 0.3 per
		// tick the loop runs 19 times, each particle on a random side.
		if (horizontalSpeed > 0.25D) {
			double cosYaw = Math.cos(field_70177_z * Math.PI / 180);
			double sinYaw = Math.sin(field_70177_z * Math.PI / 180);

			for (int j = 0; j < 1.0D + horizontalSpeed * 60; j++) {
				double side = field_70146_Z.nextFloat() * 2 - 1;
				double offset = (field_70146_Z.nextInt(2) * 2 - 1) * 0.7D;

				if (field_70146_Z.nextBoolean()) {
					//Right side
					double splashX = field_70165_t - cosYaw * side * 0.8D + sinYaw * offset;
					double splashZ = field_70161_v - sinYaw * side * 0.8D - cosYaw * offset;
					field_70170_p.func_72869_a("splash", splashX, field_70163_u - 0.125D, splashZ, field_70159_w, field_70181_x, field_70179_y);
				} else {
					//Left side
					double splashX = field_70165_t + cosYaw + sinYaw * side * 0.7D;
					double splashZ = field_70161_v + sinYaw - cosYaw * side * 0.7D;
					field_70170_p.func_72869_a("splash", splashX, field_70163_u - 0.125D, splashZ, field_70159_w, field_70181_x, field_70179_y);
				}
			}
		}

		// Heavier boats respond more slowly. With the default three parts, calcDisplacement yields
		// 1, so 1/10 is raised to the floor of 2.
		double difFactor = Displacement / 10.0;
		if (difFactor < 2.0) {
			difFactor = 2.0;
		}

		int x = MathHelper.func_76128_c(field_70165_t);
		int y = MathHelper.func_76128_c(field_70163_u - 1D);
		int z = MathHelper.func_76128_c(field_70161_v);

		if (field_70170_p.func_72799_c(x, y, z)) {
			field_70181_x = -1.0d; // nothing below, so drop down
		}

		// Buoyancy applies only while the boat and its parts are off the ground and touching
		// water. Below half submerged the term is negative: a fraction of 0.2 gives 0.04 × (−0.6)
		// / 2 = −0.012. At half or more, downward motion is halved and a small lift is added.
		if (!field_70124_G && !field_70122_E && (!childIsOnGround()) && (submergedFraction != 0)) {
			if (submergedFraction < 0.5D) {
				double buoyancy = submergedFraction * 2.0D - 1.0D;
				field_70181_x += 0.03999999910593033D * buoyancy / difFactor;
			} else {
				if (field_70181_x < 0.0D) {
					field_70181_x /= 2.0D;
				}

				field_70181_x += 0.007000000216066837D / difFactor;
			}
		} else if (!field_70170_p.func_72799_c(x, y, z)) {
			field_70181_x = 0D;
		}

		// The rider's own motion, times speedMultiplier, pushes the boat. Without a rider, all
		// motion decays by 1%. Total horizontal motion is then capped at MaxSpeed / 60.
		if (!Docked && !Anchored) {

			if (field_70153_n != null) {
				field_70159_w += field_70153_n.field_70159_w * speedMultiplier;
				field_70179_y += field_70153_n.field_70179_y * speedMultiplier;
			} else {
				field_70159_w *= 0.99D;
				field_70181_x *= 0.99D;
				field_70179_y *= 0.99D;
			}

			double speed = Math.sqrt(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
			double max_vector = MaxSpeed / 60.0;

			if (speed > max_vector) {
				double scale = max_vector / speed;
				field_70159_w *= scale;
				field_70179_y *= scale;
				speed = max_vector;
			}

			// While speeding up, the multiplier closes 1/35 of its gap to 0.35 (0.07 becomes
			// 0.078); otherwise it falls back toward 0.07 the same way.
			if ((speed > horizontalSpeed) && (speedMultiplier < 0.35D)) {
				speedMultiplier += (0.35D - speedMultiplier) / 35.0D;

				if (speedMultiplier > 0.35D) {
					speedMultiplier = 0.35D;
				}
			} else {
				speedMultiplier -= (speedMultiplier - 0.07D) / 35.0D;

				if (speedMultiplier < 0.07D) {
					speedMultiplier = 0.07D;
				}
			}

		}

		// Applied after thrust, so a docked boat never moves sideways but still rises and sinks.
		if (Docked) {
			field_70159_w = 0.0D;
			field_70179_y = 0.0D;
		}

		func_70091_d(field_70159_w, field_70181_x, field_70179_y);


		// A horizontal collision at more than 0.5 per tick (speed measured before this tick's
		// thrust) breaks the boat on the server without dropping its item. It drops three of one
		// block and two of one item instead.
		if (field_70123_F && (horizontalSpeed > 0.5D)) {
			if (!field_70170_p.field_72995_K) {
				killBoat(false);
				for (int k = 0; k < 3; k++) {
					func_70054_a(Block.field_71988_x.field_71990_ca, 1, 0.0F);
				}
				for (int k = 0; k < 2; k++) {
					func_70054_a(Item.field_77669_D.field_77779_bT, 1, 0.0F);
				}
			}
		} else {
			field_70159_w *= 0.9900000095367432D;
			field_70181_x *= 0.949999988079071D;
			field_70179_y *= 0.9900000095367432D;
		}

		// The target heading points from the new position back to the saved one. Moves with a
		// squared length under 0.001 (about 0.03 blocks) keep the current yaw.
		field_70125_A = 0F;
		double targetYaw = field_70177_z;
		double dx = field_70169_q - field_70165_t;
		double dz = field_70166_s - field_70161_v;

		if (dx * dx + dz * dz > 0.001D) {
			targetYaw = (float)(Math.atan2(dz, dx) * 180D / Math.PI);
		}

		// Example with the default limit of 3.5: a wanted turn of 10 becomes 3.5, and a wanted
		// turn of 120 becomes 0.05 with horizontal motion quartered.
		double yawDelta = MathHelper.func_76138_g(targetYaw - field_70177_z);

		if (yawDelta > MaxYawDif) {
		    if (yawDelta > 65.0) {
		        yawDelta = 0.05000000074505806D;
		        field_70159_w *= 0.25;
		        field_70179_y *= 0.25;
		    } else {
		        yawDelta = MaxYawDif;
		    }
		}

		if (yawDelta < -MaxYawDif) {
			if (yawDelta < -65.0) {
                yawDelta = -0.05000000074505806D;
                field_70159_w *= 0.25;
                field_70179_y *= 0.25;
            } else {
                yawDelta = -MaxYawDif;
            }
		}

		field_70177_z = (float)(field_70177_z + yawDelta);
		func_70101_b(field_70177_z, field_70125_A);

		// Refreshes the box and part positions after the rotation, so the parts follow the new
		// heading in the same tick.
		setBoundingBox();
		syncChildren();

		// Pick the tack from the turning direction; center it with no rider.
		if (field_70153_n == null) {
		    // A turn between −1.5 and 1.5 degrees keeps the previous target; at 5 degrees per tick
		    // the sail needs 9 ticks to swing from 0 to 45.
		    TackTarget = 0.0f;
		} else if (yawDelta > 1.5) {
		    TackTarget = MaxTackAngle;
		} else if (yawDelta < -1.5) {
		    TackTarget = -MaxTackAngle;
		}

		// Rotate sail
		if (TackAngle > TackTarget) {

		    TackAngle -= TackSpeed;

		    if (TackAngle < TackTarget) {
		        TackAngle = TackTarget;
		    }

		} else if (TackAngle < TackTarget) {

		    TackAngle += TackSpeed;

		    if (TackAngle > TackTarget) {
		        TackAngle = TackTarget;
		    }

		}

		// Heel boat
		float lastheel = Heel;

		if (Speed < 5.0) {
		    Heel = 0.0f;
		} else {
		    Heel = MaxHeel * ((float)((Speed - 5.0D) / MaxSpeed)) * ((TackAngle > 0.0f) ? -1 : 1);
		}

		if ((Heel > lastheel) && (Heel - lastheel > 1.0f)) {
		    Heel = lastheel + 1.0f;
		} else if ((lastheel > Heel) && (lastheel - Heel > 1.0f)) {
		    Heel = lastheel - 1.0f;
		}

		if (Heel > MaxHeel) {
		    Heel = MaxHeel;
		}

		if (Heel < -MaxHeel) {
		    Heel = -MaxHeel;
		}

        // check to make sure the rider hasn't been removed
    	if (!field_70170_p.field_72995_K && !Docked && !Anchored && field_70153_n != null && field_70153_n.field_70128_L) {
    	    field_70153_n = null;
    	}

		// Runs every moving tick, so passengers follow the boat's height.
		updatePassengerPosition();
	}

	/**
	 * True when any present part reports either of its grounded flags; the tick then skips
	 * buoyancy.
	 */
	protected boolean childIsOnGround() {
		if (BoatParts != null) {
			for (int i = 0; i < BoatParts.length; i++) {
				if ((BoatParts[i] != null) && (BoatParts[i].field_70122_E || BoatParts[i].field_70124_G)) {
				    return true;
				}
			}
		}
		return false;
	}

	//
	// Collisions
	//

	@Override
	public void func_70108_f(Entity entity) {
		if ((Docked) && (entity instanceof EntityLiving)) {
			return;
		}
		if (isRider(entity)) {
			return;
		}
		double dx = entity.field_70165_t - field_70165_t;
		double dz = entity.field_70161_v - field_70161_v;
		double dist = MathHelper.func_76132_a(dx, dz);
	
		if (dist >= 0.009999999776482582D) {
			dist = MathHelper.func_76133_a(dist);
			dx /= dist;
			dz /= dist;
			double scale = 1.0D / dist;
	
			if (scale > 1.0D) {
				scale = 1.0D;
			}
			dx *= scale;
			dz *= scale;
			dx *= 0.05000000074505806D;
			dz *= 0.05000000074505806D;
			dx *= 1.0F - field_70144_Y;
			dz *= 1.0F - field_70144_Y;
	
			func_70024_g(-(dx * 0.1D), 0.0D, -(dz * 0.1D));
			entity.func_70024_g(dx, 0.0D, dz);
		}
	}

	/**
	 * While not docked, it pushes the boat away from the point, scales horizontal motion by
	 * magnitude and zeroes vertical motion. It then turns the boat 35% of the way toward the
	 * point, at most 2.5 degrees; a 20-degree difference gives 7, clamped to 2.5. A grounded boat
	 * or part always gets 0.001 of lift.
	 */
	public void applyBlockCollision(float x, float y, float z, float magnitude) {
		double dx = x - field_70165_t;
		double dz = z - field_70161_v;
		double dist = MathHelper.func_76132_a(dx, dz);
	
		if (!Docked) {
			if (dist >= .01f) {
				dist = MathHelper.func_76133_a(dist);
				dx /= dist;
				dz /= dist;
				double factor = 1.0D / dist;
				if (factor > 1.0D) {
					factor = 1.0D;
				}
				dx *= factor;
				dz *= factor;
				dx *= 0.05f;
				dz *= 0.05f;
				dx *= 1.0F - field_70144_Y;
				dz *= 1.0F - field_70144_Y;
	
				func_70024_g(-(dx), 0.0D, -(dz));
				field_70159_w *= magnitude;
				field_70181_x = 0;
				field_70179_y *= magnitude;

				factor = field_70177_z;
				double rx = x - field_70165_t;
				double rz = z - field_70161_v;
				if (rx * rx + rz * rz > 1) {
				    factor = (float)(Math.atan2(rz,rx) * 180D / Math.PI);
				}
	
				double yawDelta = MathHelper.func_76138_g(factor - field_70177_z) * 0.35f;
	
				if (yawDelta > 2.5) {
					yawDelta = 2.5;
				}
				if (yawDelta < -2.5) {
					yawDelta = -2.5;
				}
	
				field_70177_z = (float)(field_70177_z + yawDelta);
	
				func_70101_b(field_70177_z, field_70125_A);
			}
		}

		if (field_70124_G || field_70122_E || (childIsOnGround())) {
			field_70181_x += 0.001f;
		}
	}

	//
	// Passenger
	//

	public void func_70043_V() {
		updateRiderPosition(RiderXofs, RiderZofs);
		updatePassengerPosition();
	}

	/**
	 * With no rider, the tack target is reset to 0. Otherwise the side offset changes sign while
	 * TackTarget is positive, so the rider changes sides with the sail; the height adds RiderYofs
	 * and the rider's own func_70033_W.
	 */
	public void updateRiderPosition(double _xOfs, double _zOfs) {
		if ( field_70153_n == null) {
		    logger.info(SmallBoat.LogLevel, "\t** no rider");
		    TackTarget = 0.0f;
		} else {
			double cos1 = Math.cos(field_70177_z * Math.PI / 180);
			double sin1 = Math.sin(field_70177_z * Math.PI / 180);
			double cos2 = Math.cos((field_70177_z + 90F) * Math.PI / 180);
			double sin2 = Math.sin((field_70177_z + 90F) * Math.PI / 180);
	
			double z = _zOfs;
	
	        // Swap sides when turning the other way
	        if (TackTarget > 0.0f) {
	            z *= -1.0D;
	        }
	
			double offsetX = cos1 * _xOfs + cos2 * z;
			double offsetZ = sin1 * _xOfs + sin2 * z;
	
			field_70153_n.func_70107_b(field_70165_t + offsetX, field_70163_u + RiderYofs + field_70153_n.func_70033_W(), field_70161_v + offsetZ);
		}
	}

	/**
	 * Keeps each passenger's x and z and sets only y. Nothing moves while the boat has no rider,
	 * because the loop condition checks the rider field.
	 */
	public void updatePassengerPosition() {
		if (Passengers.size() > 0) {
			Iterator itr = Passengers.iterator();
			while (field_70153_n != null && itr.hasNext()) {
				Entity ent = (Entity)itr.next();
				ent.func_70107_b(ent.field_70165_t, field_70163_u + field_70153_n.func_70033_W(), ent.field_70161_v);
			}
		}
	}

	//
	// Saving spawns info
	//

	protected void func_70014_b(NBTTagCompound tag) {
		tag.func_74772_a("ParentUUID_MSB", getParentPersistentID().getMostSignificantBits());
		tag.func_74772_a("ParentUUID_LSB", getParentPersistentID().getLeastSignificantBits());
		tag.func_74768_a("Color", Color);
		tag.func_74768_a("ChildCount", BoatParts.length);
		tag.func_74757_a("Anchored", Anchored);
		tag.func_74757_a("Docked", Docked);
		logger.fine(SmallBoat.LogLevel, "** wrote parent %s to NBT", getParentPersistentID().toString());
	}

	/**
	 * Allocates an empty part array; the parts must be added again through addPart. SkipCount 96
	 * gives the server 96 ticks before the incomplete-parts check.
	 */
	protected void func_70037_a(NBTTagCompound tag) {
		setParentPersistentID(new UUID(tag.func_74763_f("ParentUUID_MSB"), tag.func_74763_f("ParentUUID_LSB")));
		Color = tag.func_74762_e("Color");
		int count = tag.func_74762_e("ChildCount");
		BoatParts = new EntityBoatPart[count];
		PartsCount = 0;
		Anchored = tag.func_74767_n("Anchored");
		Docked = tag.func_74767_n("Docked");
		logger.fine(SmallBoat.LogLevel, "** read parent %s from NBT", getParentPersistentID().toString());
		SkipCount = 96;
		printInfo = true;
	}

	//
	// Interact
	//

	@SideOnly(Side.CLIENT)
	public float func_70053_R() {
		return 0.0F;
	}

	/**
	 * The parent accepts every interaction and does nothing else; boarding goes through Mount.
	 */
	public boolean func_70085_c(EntityPlayer player) {
		logger.info(SmallBoat.LogLevel, "%s.parent.interact()", field_70170_p.field_72995_K ? "client" : "server");
		return true;
	}

	/**
	 * Looks up both IDs in the world and forwards only when the child is one of this boat's parts.
	 * The player entity is cast to EntityPlayer.
	 */
	public void OpenChest(int _childID, int _playerID) {
		logger.info(SmallBoat.LogLevel, "%s.OpenChest(%d, %d)", field_70170_p.field_72995_K ? "client" : "server", _childID, _playerID);

		Entity child = field_70170_p.func_73045_a(_childID);
		Entity player = field_70170_p.func_73045_a(_playerID);

		if (isChild(child)) {
			((EntityBoatPart)child).OpenChest((EntityPlayer)player);
		} else {
			logger.info(SmallBoat.LogLevel, "\t*** not a child");
		}
	}

	/**
	 * Finds the child by part ID, or the boat itself when its own ID is given, or any world entity
	 * as a last resort. On the client it only applies the outcome. On the server it unmounts the
	 * player from any current mount and then picks a seat: the requested part if free, else the
	 * parent if free (which also undocks it), else the first free part with hasSeat. Any seat
	 * taken is broadcast.
	 */
	public void Mount(int _childID, int _playerID, byte _flags) {
		logger.info(SmallBoat.LogLevel, "%s.Mount(%d, %d, %02X)", field_70170_p.field_72995_K ? "client" : "server", _childID, _playerID, _flags);

		Entity seat = null;
		Entity child = getChildById(_childID);
		Entity player = field_70170_p.func_73045_a(_playerID);

		// Quick sanity test for child lookup
		if (field_70157_k == _childID) {
			child = this;
		} else if (child == null) {
			child = field_70170_p.func_73045_a(_childID);
			if (child == null) {
				logger.info(SmallBoat.LogLevel, "\t!! child %d not found in world", _childID);
			}
		}

		if (field_70170_p.field_72995_K) {
			logger.info(SmallBoat.LogLevel, "\t** player %d boarded %d.%d", _playerID, field_70157_k, _childID);
			Minecraft mc = FMLClientHandler.instance().getClient();
			if (mc.field_71439_g.field_70157_k == _playerID) {
			    if (mc.field_71439_g != player) {
			        logger.info(SmallBoat.LogLevel, "\t!! mc.thePlayer != player", player.field_70154_o.field_70157_k);
			    }

			    if ((_flags & bfStarboard) == 0) {
					((EntityPlayer)player).func_71035_c("Use Shift-Right-Click to jump out");
			    }
			}
			if (_flags == fNone) {
				setAnchored(false);
				setDocked(false);
			} else {
				addPassenger(player);
			}
		} else {
			if ((player != null) && ((_flags & bfStarboard) == 0)) {
				if ((_flags & bfPort) != 0) {
					addPassenger(player);
				} else {
					if (player.field_70154_o != null) {
						player.func_70078_a(null);
					}
					if (isChild(child)) {
						if (child.field_70153_n != null) {
							logger.info(SmallBoat.LogLevel, "\t!! child %d already has rider %d", _childID, child.field_70153_n.field_70157_k);
						} else {
							logger.info(SmallBoat.LogLevel, "\t** mounting child %d", _childID);
							player.func_70078_a(child);
							seat = child;
						}
					} else if (field_70153_n == null) {
						logger.info(SmallBoat.LogLevel, "\t** mounting parent");
						player.func_70078_a(this);
						seat = this;
						setAnchored(false);
						setDocked(false);
					} else if (BoatParts != null) {
						logger.info(SmallBoat.LogLevel, "\t** mounting next available");
						for (int i = 0; i < BoatParts.length; i++) {
							if ((BoatParts[i] != null) && (BoatParts[i].hasSeat) && (BoatParts[i].field_70153_n == null)) {
								seat = BoatParts[i];
								logger.info(SmallBoat.LogLevel, "\t** mounting %d", seat.field_70157_k);
								player.func_70078_a(seat);
								// Ends the loop after the first free seat.
								i = BoatParts.length;
							}
						}
					} else {
						logger.info(SmallBoat.LogLevel, "\t** no entity to mount?");
					}
				}
				if (seat != null) {
					sendMountUpdate(seat, player, _flags);
				}
			} else {
				logger.info(SmallBoat.LogLevel, "\t** could not get player for ID=%d", _playerID);
			}
		}
	}

	/**
	 * The client places the rider sideways by RiderZofs + Beam/2 + 2 (3.85 with Beam 3), unmounts
	 * it and docks the boat. The server calls func_70078_a with the boat, or with the part the
	 * player rides, then broadcasts the dismount.
	 */
	public void Dismount(int _entityID) {
		logger.info(SmallBoat.LogLevel, "%s.Dismount(%d)", field_70170_p.field_72995_K ? "client" : "server", _entityID);
		logger.info(SmallBoat.LogLevel, "\theight=%f, minY=%f", field_70131_O, field_70121_D.field_72338_b);
		updateServerPosition();
		Entity player = field_70170_p.func_73045_a(_entityID);

		if (field_70170_p.field_72995_K) {
			logger.info(SmallBoat.LogLevel, "\t** player %d disembarked %d", player.field_70157_k, field_70157_k);
		    updateRiderPosition(RiderXofs, RiderZofs+Beam/2+2);
            player.func_70078_a(null);
			setDocked(true);
        } else if (player != null) {
        	if (field_70153_n == player) {
        	    player.func_70078_a(this);
        		setDocked(true);
        	} else {
        		if (BoatParts != null) {
        			for (int i = 0; i < BoatParts.length; i++) {
        				if (BoatParts[i].field_70153_n == player) {
        					player.func_70078_a(BoatParts[i]);
        				}
        			}
        		}
        	}
        	sendDismountUpdate(player);
        } else {
        	logger.info(SmallBoat.LogLevel, "\t** no rider?");
        }
	}

	//
	// Properties
	//

	// Special flags
	public void setFlags(int _flags) {
		Flags = _flags;
	}
	public int getFlags() {
		return Flags;
	}

	// Damage received
	public void setDamageTaken(int value) {
		// Damage, hit timer and direction live in the watched slots registered in func_70088_a, so
		// the server's values reach clients.
		field_70180_af.func_75692_b(19, value);
	}
	public int getDamageTaken() {
		return field_70180_af.func_75679_c(19);
	}

	public void setTimeSinceHit(int value) {
		field_70180_af.func_75692_b(17, value);
	}
	public int getTimeSinceHit() {
		return field_70180_af.func_75679_c(17);
	}

	public void setForwardDirection(int value) {
		field_70180_af.func_75692_b(18, value);
	}
	public int getForwardDirection() {
		return field_70180_af.func_75679_c(18);
	}

	@SideOnly(Side.CLIENT)
	public void func_70270_d(boolean value) {
		field_70279_a = value;
	}

	/**
	 * Hands out the parts only when every slot is filled; otherwise it returns null.
	 */
	public Entity[] func_70021_al() {
		boolean loaded = true;

		if (BoatParts != null) {
			for (int i = 0; i < BoatParts.length; i++) {
				if (BoatParts[i] == null) {
				    loaded = false;
				}
			}
		} else {
			loaded = false;
		}

		if (loaded) {
			return BoatParts;
		} else {
			return null;
		}
	}

	public Entity getChildById(int _id) {
		if (BoatParts != null) {
			for (int i = 0; i < BoatParts.length; i++) {
				if ((BoatParts[i] != null) && (BoatParts[i].field_70157_k == _id)) {
					return BoatParts[i];
				}
			}
		}
		return null;
	}

	public boolean isAnchored() {
		return Anchored;
	}

	public void setAnchored(boolean _anchored) {
		Anchored = _anchored;
	}

	public boolean isDocked() {
		return Docked;
	}

	public void setDocked(boolean _docked) {
		Docked = _docked;
	}

	/**
	 * Compares by identity. A null argument matches an empty slot, so isChild(null) is true while
	 * parts are missing.
	 */
	public boolean isChild(Entity _part) {
	    if (BoatParts != null) {
	        for (int i = 0; i < BoatParts.length; i++) {
	            if (BoatParts[i] == _part) {
	                return true;
	            }
	        }
	    }
	    return false;
	}

	public float getTackAngle() {
	    return TackAngle;
	}

	public double getSpeed() {
	    return Speed;
	}
	public double getMaxSpeed() {
	    return MaxSpeed;
	}
	public float getHeel() {
	    return Heel;
	}
	public float getMaxHeel() {
	    return MaxHeel;
	}

    public int getColor() {
        return Color;
    }

    public void setColor(int _color) {
        Color = _color;
    }

    public int getItemID() {
    	return ItemID;
    }

    public void setItemID(int _id) {
    	ItemID = _id;
    }

    public String getChannel() {
    	return Channel;
    }

    public void setChannel(String _channel) {
    	Channel = _channel;
    }

    //
    // Riders
    //

    public boolean isRider(Entity _entity) {
    	if (_entity == null) {
    		return false;
    	}
    	if (_entity == field_70153_n) {
    		return true;
    	}
    	if (BoatParts != null) {
    		for (int i = 0; i < BoatParts.length; i++) {
    			if ((BoatParts[i] != null) && (BoatParts[i].hasSeat) && (BoatParts[i].field_70153_n == _entity)) {
    				return true;
    			}
    		}
    	}
    	return false;
    }

    public boolean isRider(int _entityID) {
    	// ID 0 is never a rider; this also stops empty-ID requests from matching.
    	if (_entityID == 0) {
    		return false;
    	}
    	if ((field_70153_n != null) && (_entityID == field_70153_n.field_70157_k)) {
    		return true;
    	}
    	if (BoatParts != null) {
    		for (int i = 0; i < BoatParts.length; i++) {
    			if ((BoatParts[i] != null) && (BoatParts[i].hasSeat) && (BoatParts[i].field_70153_n != null) && (BoatParts[i].field_70153_n.field_70157_k == _entityID)) {
    				return true;
    			}
    		}
    	}
    	return false;
    }

    public boolean isPassenger(Entity _entity) {
    	if (Passengers.contains(_entity)) {
    		return true;
    	} else {
    		return false;
    	}
    }

    /**
     * Skips duplicates and links the entity back to the boat by setting its field_70154_o
     * directly.
     */
    public void addPassenger(Entity _entity) {
    	if (!Passengers.contains(_entity)) {
    		logger.info(SmallBoat.LogLevel, "%s.addPassenger(%d)", field_70170_p.field_72995_K ? "client" : "server", _entity.field_70157_k);
    		Passengers.add(_entity);
    		_entity.field_70154_o = this;
    	}
    }

    public void addPassenger(int _entityID) {
    	Entity player = field_70170_p.func_73045_a(_entityID);

    	if (!Passengers.contains(player)) {
    		logger.info(SmallBoat.LogLevel, "%s.addPassenger(%d)", field_70170_p.field_72995_K ? "client" : "server", player.field_70157_k);
    		Passengers.add(player);
    		player.field_70154_o = this;
    	}
    }

    public void removePassenger(Entity _entity) {
    	Passengers.remove(_entity);
    }

    /**
     * dx and dz each step through −1.5, −0.5, 0.5 and 1.5, giving 16 candidates; a candidate is
     * used only when the box shifted there and 1 up has no colliding boxes. A spot passing
     * func_72797_t at the boat's height is applied at once. A spot passing it one lower, or with
     * water below, becomes the fallback, and the last such spot wins.
     */
    public void func_70061_h(Entity entity) {
    	double x = field_70165_t;
    	double y = field_70163_u;
    	double z = field_70161_v;

    	logger.info(SmallBoat.LogLevel, "unmountEntity(...)");

    	if (entity != null) {
    		x = entity.field_70165_t;
    		y = entity.field_70121_D.field_72338_b + entity.field_70131_O;
    		z = entity.field_70161_v;
    	}

    	for (double dx = -1.5D; dx < 2.0D; dx += 1.0D) {
    		for (double dz = -1.5D; dz < 2.0D; dz += 1.0D) {
    			if ((dx != 0.0D) || (dz != 0.0D)) {
    				int bx = (int)(field_70165_t + dx);
    				int bz = (int)(field_70161_v + dz);
    				AxisAlignedBB box = field_70121_D.func_72325_c(dx, 1.0D, dz);
    				if (field_70170_p.func_72840_a(box).isEmpty()) {
    					if (field_70170_p.func_72797_t(bx, (int) field_70163_u, bz)) {
    						func_70012_b(field_70165_t + dx, field_70163_u + 1.0D, field_70161_v + dz, field_70177_z, field_70125_A);
    						return;
    					} else if (field_70170_p.func_72797_t(bx, (int) field_70163_u - 1, bz) || (field_70170_p.func_72803_f(bx, (int) field_70163_u - 1, bz) == Material.field_76244_g)) {
    						x = field_70165_t + dx;
    						y = field_70163_u + 1.0D;
    						z = field_70161_v + dz;
    					}
    				}
    			}
    		}
    	}

    	func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    /**
     * Takes the extents of the part offsets with the origin included, because the minimum and
     * maximum start at 0. Beam is the X span and LWL the Y span. With the default offsets −1.5, 0
     * and 1.5, Beam is 3 and both other spans are 0, so the product is 0 and Displacement falls
     * back to 1.
     */
    protected void calcDisplacement() {
    	double min_x = 0.0d;
    	double min_y = 0.0d;
    	double min_z = 0.0d;
    	double max_x = 0.0d;
    	double max_y = 0.0d;
    	double max_z = 0.0d;

    	for (int i = 0; i < BoatParts.length; i++) {
    		if (BoatParts[i].posOfsX < min_x) {
    			min_x = BoatParts[i].posOfsX;
    		}
    		if (BoatParts[i].posOfsX > max_x) {
    			max_x = BoatParts[i].posOfsX;
    		}
    		if (BoatParts[i].posOfsY < min_y) {
    			min_y = BoatParts[i].posOfsY;
    		}
    		if (BoatParts[i].posOfsY > max_y) {
    			max_y = BoatParts[i].posOfsY;
    		}
    		if (BoatParts[i].posOfsZ < min_z) {
    			min_z = BoatParts[i].posOfsZ;
    		}
    		if (BoatParts[i].posOfsZ > max_z) {
    			max_z = BoatParts[i].posOfsZ;
    		}
    	}

    	double x = max_x + Math.abs(min_x);
    	double y = max_y + Math.abs(min_y);
    	double z = max_z + Math.abs(min_z);

    	Beam = x;
    	LWL = y;
        Displacement = x * y * z;

        if (Displacement <= 0.0D) {
        	Displacement = 1.0D;
        }
    	logger.info(SmallBoat.LogLevel, "Displacement = %f", Displacement);
    }

}

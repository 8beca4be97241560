/*
 * Decodes the mod's custom payloads on both of its channels: a header of item id, entity id and a
 * type byte, then a body that depends on the type. Position packets move any entity found by that
 * id; every other type reaches only boats and is passed to the boat's mount, dismount, flag or
 * chest method.
 */
package mods.awger.smallboat;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.Player;

import mods.awger.logger;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.INetworkManager;
import net.minecraft.network.packet.Packet250CustomPayload;

public class PacketHandler implements IPacketHandler {

	public void onPacketData(INetworkManager manager, Packet250CustomPayload packet, Player player) {
		// The channel name tells the direction; only packets sent to the server carry a flags byte
		// on mount.
		boolean toServer = packet.field_73630_a.startsWith("server_");
		ByteArrayDataInput data = ByteStreams.newDataInput(packet.field_73629_c);
		data.readInt();	// item id
		int entityID = data.readInt();
		byte type = data.readByte();
		// Looked up in the receiving player's world, so it may be null when that world lacks the
		// id.
		Entity entity = ((EntityPlayer) player).field_70170_p.func_73045_a(entityID);

		logger.fine(SmallBoat.LogLevel, "%s.onPacketData(%d, %d)", toServer ? "server" : "client", entityID, type);

		if (type == EntitySmallBoat.ptSetPosition) {
			double x = data.readDouble();
			double y = data.readDouble();
			double z = data.readDouble();
			float yaw = data.readFloat();
			float pitch = data.readFloat();
			// Boats take their own positioning method; an id that matches no entity is dropped
			// without a log line.
			if (entity instanceof EntitySmallBoat) {
				((EntitySmallBoat) entity).setPositionAndRotation3(x, y, z, yaw, pitch, 0);
			} else if (entity != null) {
				entity.func_70080_a(x, y, z, yaw, pitch);
			}
			return;
		}

		// Any other packet for a missing or non-boat entity is logged and ignored.
		if (!(entity instanceof EntitySmallBoat)) {
			logger.info(SmallBoat.LogLevel, "\t!! entity %d is not a boat", entityID);
			return;
		}
		EntitySmallBoat boat = (EntitySmallBoat) entity;

		switch (type) {
		case EntitySmallBoat.ptMount:
			// Reads must follow the writer's order; a type the switch does not list is ignored.
			byte flags = toServer ? data.readByte() : EntitySmallBoat.fNone;
			boat.Mount(data.readInt(), data.readInt(), flags);
			break;
		case EntitySmallBoat.ptDismount:
			boat.Dismount(data.readInt());
			break;
		case EntitySmallBoat.ptSetFlags:
			boat.setFlags(data.readInt());
			break;
		case EntitySmallBoat.ptOpenChest:
			boat.OpenChest(data.readInt(), data.readInt());
			break;
		}
	}
}

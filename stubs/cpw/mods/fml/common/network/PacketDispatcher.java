// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package cpw.mods.fml.common.network;

import cpw.mods.fml.client.FMLClientHandler;

import net.minecraft.network.packet.Packet250CustomPayload;

// One connection: the client's player and its copy on the server, which the host sets when the player joins.
public class PacketDispatcher {

	public static Player serverPlayer;

	public static void sendPacketToServer(Packet250CustomPayload packet) {
		deliver(packet, serverPlayer);
	}

	public static void sendPacketToAllPlayers(Packet250CustomPayload packet) {
		deliver(packet, FMLClientHandler.instance().getClient().field_71439_g);
	}

	private static void deliver(Packet250CustomPayload packet, Player player) {
		IPacketHandler handler = NetworkRegistry.instance().channels.get(packet.field_73630_a);
		if ((handler != null) && (player != null)) {
			handler.onPacketData(null, packet, player);
		}
	}
}

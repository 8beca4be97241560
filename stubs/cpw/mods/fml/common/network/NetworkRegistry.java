// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package cpw.mods.fml.common.network;

import java.util.HashMap;
import java.util.Map;

public class NetworkRegistry {

	private static final NetworkRegistry INSTANCE = new NetworkRegistry();

	public final Map<String, IPacketHandler> channels = new HashMap<String, IPacketHandler>();

	public static NetworkRegistry instance() {
		return INSTANCE;
	}

	public void registerChannel(IPacketHandler handler, String channel) {
		channels.put(channel, handler);
	}
}

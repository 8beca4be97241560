/*
 * Entry point of the mod: its init handler creates the boat item with id 5000, registers the boat
 * and the part as mod entities 1 and 2, and hooks one packet handler to a server-bound and a
 * client-bound channel.
 */
package mods.awger.smallboat;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;

import java.util.logging.Level;

import net.minecraft.item.Item;

@Mod(modid = "SmallBoat", name = "Small Boat", version = "1.0")
@NetworkMod(clientSideRequired = true, serverSideRequired = false)
public class SmallBoat {

	/**
	 * Threshold for every logger call in the mod; at INFO the handler's fine() traces are hidden.
	 */
	public static Level LogLevel = Level.INFO;

	public static Item SmallBoatItem;

	@Mod.Init
	public void load(FMLInitializationEvent event) {
		SmallBoatItem = new ItemSmallBoat(5000);

		EntityRegistry.registerModEntity(EntitySmallBoat.class, "SmallBoat", 1, this, 80, 3, true);
		EntityRegistry.registerModEntity(EntityBoatPart.class, "SmallBoatPart", 2, this, 80, 3, true);

		PacketHandler handler = new PacketHandler();
		// One handler serves both channels and tells them apart by the "server_" prefix.
		NetworkRegistry.instance().registerChannel(handler, "server_SmallBoat");
		NetworkRegistry.instance().registerChannel(handler, "client_SmallBoat");
	}
}

/*
 * Checks that the mod's init handler registers both entity classes, creates the boat item and
 * hooks a packet handler to both channels.
 */
package mods.awger.smallboat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;

import mods.awger.example.SailExample;

import org.junit.jupiter.api.Test;

class SmallBoatTest {

	@Test
	void initRegistersEntitiesItemAndChannels() throws Exception {
		// Other tests have already loaded the mod, so the registries and the item are cleared
		// first; what the assertions see then comes from this one load.
		EntityRegistry.registered.clear();
		NetworkRegistry.instance().channels.clear();
		SmallBoat.SmallBoatItem = null;

		SailExample.loadMod();

		assertEquals(EntitySmallBoat.class, EntityRegistry.registered.get("SmallBoat"));
		assertEquals(EntityBoatPart.class, EntityRegistry.registered.get("SmallBoatPart"));
		assertTrue(SmallBoat.SmallBoatItem instanceof ItemSmallBoat);
		assertTrue(NetworkRegistry.instance().channels.get("server_SmallBoat") instanceof PacketHandler);
		assertTrue(NetworkRegistry.instance().channels.get("client_SmallBoat") instanceof PacketHandler);
	}
}

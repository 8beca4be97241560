/*
 * Drives the boat the way a player would, by calling the click handler on the client copy's parts,
 * and checks the result on both the server boat and its client copy. The fixture's own tick has
 * already let the client parts find their boat, so a click works at once.
 */
package mods.awger.smallboat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cpw.mods.fml.client.FMLClientHandler;

import java.util.List;

import mods.awger.example.SailExample;

import net.minecraft.entity.player.EntityPlayer;

import org.junit.jupiter.api.Test;

// From a right-click on a client part, through the handler, to the server and back.
class PacketHandlerTest extends BoatFixture {

	@Test
	void boardingTakesTheHelmThenTheSeat() throws Exception {
		// Boarding lifts the anchor, undocks both copies and shows the player a single chat hint.
		boat.setAnchored(true);
		clientBoat.BoatParts[2].func_70085_c(clientPlayer);
		assertSame(boat, player.field_70154_o);
		assertFalse(boat.isDocked());
		assertFalse(boat.isAnchored());
		assertFalse(clientBoat.isDocked());
		assertEquals(List.of("Use Shift-Right-Click to jump out"), clientPlayer.chatMessages);

		// A second player clicking the same part gets the seat part, while the first keeps the
		// boat.
		EntityPlayer second = SailExample.join(server, client);
		clientBoat.BoatParts[2].func_70085_c(FMLClientHandler.instance().getClient().field_71439_g);
		assertSame(boat.BoatParts[1], second.field_70154_o);
		assertSame(boat, player.field_70154_o);
	}

	@Test
	void shiftRightClickGetsOut() {
		clientBoat.BoatParts[2].func_70085_c(clientPlayer);
		// The client copy of the player must ride too, or the sneaking click would be judged
		// against a rider the client does not know.
		SailExample.syncRider(player, client);
		// Getting out docks both copies and puts the player more than 2 blocks away in z.
		clientPlayer.func_70095_a(true);
		clientBoat.BoatParts[1].func_70085_c(clientPlayer);
		assertNull(player.field_70154_o);
		assertNull(boat.field_70153_n);
		assertTrue(boat.isDocked());
		assertTrue(clientBoat.isDocked());
		assertNull(clientPlayer.field_70154_o);
		assertTrue(Math.abs(clientPlayer.field_70161_v - clientBoat.field_70161_v) > 2.0D);
	}

	@Test
	void rightClickOnTheBowOpensItsChest() {
		clientBoat.BoatParts[0].func_70085_c(clientPlayer);
		assertSame(boat.BoatParts[0].chest, player.shownInventory);
	}

	@Test
	void positionsGoBothWays() {
		// A client copy ridden by the client's player sends its position: the server boat is
		// expected unchanged after 47 client ticks and moved to (15, 9) after the 48th.
		clientPlayer.func_70078_a(clientBoat);
		clientBoat.func_70107_b(15.0D, clientBoat.field_70163_u, 9.0D);
		for (int i = 0; i < 47; i++) {
			SailExample.tick(client);
		}
		assertEquals(18.5D, boat.field_70165_t);
		SailExample.tick(client);
		assertEquals(15.0D, boat.field_70165_t);
		assertEquals(9.0D, boat.field_70161_v);

		boat.func_70107_b(12.0D, boat.field_70163_u, 7.0D);
		// These two calls push the server's positions to the client at once, with no tick in
		// between.
		boat.updateClientPosition();
		assertEquals(12.0D, clientBoat.field_70165_t);
		assertEquals(7.0D, clientBoat.field_70161_v);
		player.func_70107_b(3.0D, 4.0D, 5.0D);
		boat.sendEntityPosUpdate(player);
		assertEquals(3.0D, clientPlayer.field_70165_t);
		assertEquals(5.0D, clientPlayer.field_70161_v);
	}

	@Test
	void clientBoatWithANewIdSendsItsFlags() {
		// The server boat starts with no flags, and a single client tick sends bfPort.
		assertEquals(0, boat.getFlags());
		SailExample.tick(client);
		assertEquals(EntitySmallBoat.bfPort, boat.getFlags());
	}

	@Test
	void mountRequestForAStrangerIsOnlyLogged() {
		// A player that was never spawned gets nothing from a mount request, and the boat stays
		// docked.
		EntityPlayer stranger = new EntityPlayer(client);
		clientBoat.sendMountRequest(null, stranger, EntitySmallBoat.fNone);
		assertNull(boat.field_70153_n);
		assertTrue(boat.isDocked());
	}
}

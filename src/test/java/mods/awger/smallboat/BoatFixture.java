package mods.awger.smallboat;

import cpw.mods.fml.client.FMLClientHandler;

import mods.awger.example.SailExample;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.junit.jupiter.api.BeforeEach;

// A loaded mod, a server and a client world with the pool, a player in each, and a boat placed in the pool
// and copied to the client, both worlds ticked once.
abstract class BoatFixture {

	World server;
	World client;
	EntityPlayer player;
	EntityPlayer clientPlayer;
	ItemStack stack;
	EntitySmallBoat boat;
	EntitySmallBoat clientBoat;

	@BeforeEach
	void placeBoat() throws Exception {
		SailExample.loadMod();
		server = SailExample.pool(false);
		client = SailExample.pool(true);
		player = SailExample.join(server, client);
		clientPlayer = FMLClientHandler.instance().getClient().field_71439_g;
		stack = new ItemStack(SmallBoat.SmallBoatItem.field_77779_bT, 2, 0);
		boat = SailExample.placeBoat(player, stack, 18, 0, 8, client);
		clientBoat = (EntitySmallBoat) client.func_73045_a(boat.field_70157_k);
		tick(1);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			SailExample.tick(server);
			SailExample.tick(client);
		}
	}
}

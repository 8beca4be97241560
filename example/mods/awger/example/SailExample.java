package mods.awger.example;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import mods.awger.smallboat.EntitySmallBoat;
import mods.awger.smallboat.SmallBoat;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

// The host example: does the game's and the loader's part, through the stand-in in stubs/, and sails a boat.
public class SailExample {

	// Loads the mod as the loader does: a new instance of the @Mod class, then its @Mod.Init handler.
	public static void loadMod() throws Exception {
		Object mod = SmallBoat.class.getDeclaredConstructor().newInstance();
		for (Method method : SmallBoat.class.getMethods()) {
			if (method.isAnnotationPresent(Mod.Init.class)) {
				method.invoke(mod, new FMLInitializationEvent());
			}
		}
	}

	// A pool of water two deep (y 1 and 2, x 0 to 23, z 0 to 15) on a stone floor, with a stone shore round it.
	public static World pool(boolean remote) {
		World world = new World(remote);
		for (int x = -1; x <= 24; x++) {
			for (int z = -1; z <= 16; z++) {
				for (int y = 0; y <= 2; y++) {
					boolean water = (y > 0) && (x >= 0) && (x < 24) && (z >= 0) && (z < 16);
					world.func_94575_c(x, y, z, (water ? Block.field_71943_B : Block.field_71981_t).field_71990_ca);
				}
			}
		}
		return world;
	}

	// A player joins: it is spawned in the server world and copied to the client's, where it is the client's player.
	public static EntityPlayer join(World server, World client) throws Exception {
		EntityPlayer player = new EntityPlayer(server);
		server.func_72838_d(player);
		FMLClientHandler.instance().getClient().field_71439_g = (EntityPlayer) copy(player, client);
		PacketDispatcher.serverPlayer = player;
		return player;
	}

	// Copies a spawned entity to the client: a new one of its class, with its id, position and spawn data.
	public static Entity copy(Entity entity, World client) throws Exception {
		Entity copy = entity.getClass().getConstructor(World.class).newInstance(client);
		copy.field_70157_k = entity.field_70157_k;
		copy.func_70012_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z, entity.field_70125_A);
		if (entity instanceof IEntityAdditionalSpawnData) {
			ByteArrayDataOutput data = ByteStreams.newDataOutput();
			((IEntityAdditionalSpawnData) entity).writeSpawnData(data);
			((IEntityAdditionalSpawnData) copy).readSpawnData(ByteStreams.newDataInput(data.toByteArray()));
		}
		client.func_72838_d(copy);
		return copy;
	}

	// The player uses the boat item on the block at x, y, z; what that spawns is copied to the client.
	public static EntitySmallBoat placeBoat(EntityPlayer player, ItemStack stack, int x, int y, int z, World client) throws Exception {
		World server = player.field_70170_p;
		int before = server.field_72996_f.size();
		SmallBoat.SmallBoatItem.func_77648_a(stack, player, server, x, y, z, 1, 0.5F, 1.0F, 0.5F);
		List spawned = new ArrayList(server.field_72996_f.subList(before, server.field_72996_f.size()));
		for (Object entity : spawned) {
			copy((Entity) entity, client);
		}
		return (EntitySmallBoat) spawned.get(0);
	}

	// One tick: each entity's update, then each rider's position; the dead are removed.
	public static void tick(World world) {
		List<Entity> entities = new ArrayList<Entity>(world.field_72996_f);
		for (Entity entity : entities) {
			if (!entity.field_70128_L) {
				entity.func_70071_h_();
			}
		}
		for (Entity entity : entities) {
			if (entity.field_70154_o != null) {
				entity.field_70154_o.func_70043_V();
			}
		}
		world.field_72996_f.removeIf(entity -> ((Entity) entity).field_70128_L);
	}

	// The client's copy of an entity rides what the server's rides.
	public static void syncRider(Entity entity, World client) {
		Entity copy = client.func_73045_a(entity.field_70157_k);
		Entity mount = entity.field_70154_o == null ? null : client.func_73045_a(entity.field_70154_o.field_70157_k);
		if (copy.field_70154_o != mount) {
			copy.func_70078_a(mount);
		}
	}

	private static void report(String step, EntitySmallBoat boat, String more) {
		Entity rider = boat.field_70153_n;
		System.out.println(String.format("== %-8s pos=(%.2f, %.2f, %.2f) speed=%.2f yaw=%.1f tack=%.1f heel=%.1f docked=%b rider=%s damage=%d %s",
				step, boat.field_70165_t, boat.field_70163_u, boat.field_70161_v, boat.getSpeed(), boat.field_70177_z, boat.getTackAngle(),
				boat.getHeel(), boat.isDocked(), rider == null ? "nobody" : "player " + rider.field_70157_k, boat.getDamageTaken(), more));
	}

	private static void sail(World server, World client, EntityPlayer player, EntityPlayer clientPlayer, double mx, double mz, int ticks) {
		for (int i = 0; i < ticks; i++) {
			for (EntityPlayer sailor : new EntityPlayer[] { player, clientPlayer }) {
				sailor.field_70159_w = mx;
				sailor.field_70179_y = mz;
			}
			tick(server);
			tick(client);
		}
	}

	public static void main(String[] args) throws Exception {
		loadMod();
		World server = pool(false);
		World client = pool(true);
		EntityPlayer player = join(server, client);
		EntityPlayer clientPlayer = FMLClientHandler.instance().getClient().field_71439_g;

		ItemStack stack = new ItemStack(SmallBoat.SmallBoatItem.field_77779_bT, 1, 0);
		EntitySmallBoat boat = placeBoat(player, stack, 16, 0, 8, client);
		EntitySmallBoat clientBoat = (EntitySmallBoat) client.func_73045_a(boat.field_70157_k);
		sail(server, client, player, clientPlayer, 0, 0, 60);
		report("placed", boat, "items left=" + stack.field_77994_a);

		clientBoat.BoatParts[2].func_70085_c(clientPlayer);
		syncRider(player, client);
		report("board", boat, "chat=" + clientPlayer.chatMessages);

		sail(server, client, player, clientPlayer, -0.1D, 0.0D, 30);
		report("ahead", boat, String.format("client at (%.2f, %.2f, %.2f)", clientBoat.field_70165_t, clientBoat.field_70163_u, clientBoat.field_70161_v));
		sail(server, client, player, clientPlayer, -0.1D, -0.06D, 20);
		report("turn", boat, "");

		clientBoat.BoatParts[0].func_70085_c(clientPlayer);
		report("chest", boat, "chest shown=" + (player.shownInventory != null));

		clientPlayer.func_70095_a(true);
		clientBoat.BoatParts[1].func_70085_c(clientPlayer);
		clientPlayer.func_70095_a(false);
		sail(server, client, player, clientPlayer, 0, 0, 10);
		report("get out", boat, String.format("client docked=%b player at (%.2f, %.2f, %.2f)", clientBoat.isDocked(),
				clientPlayer.field_70165_t, clientPlayer.field_70163_u, clientPlayer.field_70161_v));

		EntityPlayer other = new EntityPlayer(server);
		server.func_72838_d(other);
		while (!boat.field_70128_L) {
			boat.BoatParts[1].func_70097_a(DamageSource.func_76365_a(other), 1);
			report("hit", boat, "");
		}
		List<String> dropped = new ArrayList<String>();
		for (Object entity : server.field_72996_f) {
			if (entity instanceof EntityItem) {
				ItemStack item = ((EntityItem) entity).func_92059_d();
				dropped.add(item.field_77994_a + " x item " + item.field_77993_c);
			}
		}
		tick(server);
		report("broken", boat, "dropped=" + dropped + " parts dead=" + boat.BoatParts[0].field_70128_L);
	}
}

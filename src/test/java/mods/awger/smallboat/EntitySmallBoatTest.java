/*
 * Tests the boat on the fixture's pool, with the boat placed from block (18, 0, 8): placement and
 * parts, a client copy joining its parts by UUID, saving and reloading, floating, sailing and
 * turning, pushback from blocks, breaking by hits, and pushing other entities. Most tests call the
 * boat's methods directly instead of going through packets, and they tick the server world alone
 * where the client would only add noise.
 */
package mods.awger.smallboat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import mods.awger.example.SailExample;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;

class EntitySmallBoatTest extends BoatFixture {

	@Test
	void placingMakesADockedBoatWithThreeParts() throws Exception {
		// Block (18, 0, 8) puts the boat's centre at 18.5 and 8.5.
		assertEquals(18.5D, boat.field_70165_t);
		assertEquals(8.5D, boat.field_70161_v);
		// At yaw 0 the three parts lie along x; index 0 has the chest and index 1 the seat.
		double[] offsets = { -1.5D, 0.0D, 1.5D };
		for (int i = 0; i < 3; i++) {
			EntityBoatPart part = boat.BoatParts[i];
			assertTrue(server.field_72996_f.contains(part));
			assertEquals(offsets[i], part.posOfsX);
			assertEquals(boat.field_70165_t + offsets[i], part.field_70165_t, 1e-9);
			assertEquals(boat.field_70163_u, part.field_70163_u, 1e-9);
			assertEquals(boat.field_70161_v, part.field_70161_v, 1e-9);
		}
		assertTrue(boat.BoatParts[1].hasSeat);
		assertTrue(boat.BoatParts[0].chest != null);
		assertTrue(boat.isDocked());
		assertFalse(boat.isStationary);
		// The fixture's stack held 2, so placing once leaves 1.
		assertEquals(1, stack.field_77994_a);

		// With the capability flag set, a second placement leaves the stack as it was.
		player.field_71075_bZ.field_75098_d = true;
		SailExample.placeBoat(player, stack, 10, 0, 8, client);
		assertEquals(1, stack.field_77994_a);
	}

	@Test
	void clientCopyJoinsItsPartsByUuid() {
		assertEquals(boat.getParentPersistentID(), clientBoat.getParentPersistentID());
		// The fixture's single tick was enough for all three client parts to find the client boat
		// by UUID.
		Entity[] parts = clientBoat.func_70021_al();
		assertEquals(3, parts.length);
		for (Entity part : parts) {
			assertSame(client, part.field_70170_p);
			assertEquals(boat.getParentPersistentID(), ((EntityBoatPart) part).getParentPersistentID());
		}
		assertTrue(clientBoat.isDocked());
	}

	/**
	 * Saves the entity to a tag, builds a new instance of its class in the given world, loads the
	 * tag into it and spawns it there.
	 */
	private static Entity reload(Entity entity, World world) throws Exception {
		NBTTagCompound tag = new NBTTagCompound();
		entity.func_70109_d(tag);
		Entity copy = entity.getClass().getConstructor(World.class).newInstance(world);
		copy.func_70020_e(tag);
		world.func_72838_d(copy);
		return copy;
	}

	@Test
	void reloadedBoatGetsItsPartsBackOrIsRemoved() throws Exception {
		boat.setColor(3);
		boat.setAnchored(true);
		World world = SailExample.pool(false);
		// The parts are added after the boat, and one tick lets them find it by UUID.
		EntitySmallBoat reloaded = (EntitySmallBoat) reload(boat, world);
		for (EntityBoatPart part : boat.BoatParts) {
			reload(part, world);
		}
		SailExample.tick(world);
		assertEquals(3, reloaded.func_70021_al().length);
		assertEquals(boat.getParentPersistentID(), reloaded.getParentPersistentID());
		assertEquals(3, reloaded.getColor());
		assertTrue(reloaded.isAnchored());
		assertEquals(boat.field_70165_t, reloaded.field_70165_t);

		// A boat reloaded without its parts is expected to survive 95 ticks and to be dead after
		// the 96th.
		World empty = SailExample.pool(false);
		EntitySmallBoat alone = (EntitySmallBoat) reload(boat, empty);
		for (int i = 0; i < 95; i++) {
			SailExample.tick(empty);
		}
		assertFalse(alone.field_70128_L);
		SailExample.tick(empty);
		assertTrue(alone.field_70128_L);
	}

	@Test
	void floatsThenSailsTurnsAndHeelsWithARider() {
		// A docked boat ignores its rider's motion, so after 100 ticks only its height has
		// changed.
		player.func_70078_a(boat);
		player.field_70159_w = -0.1D;
		tick(100);
		// afloat across the water's surface (y 3), and docked: not moved sideways by its rider
		assertTrue(boat.field_70121_D.field_72338_b < 3.0D && boat.field_70121_D.field_72337_e > 3.0D);
		assertEquals(18.5D, boat.field_70165_t);
		assertEquals(8.5D, boat.field_70161_v);

		// Mounting through Mount undocks the boat.
		boat.Mount(0, player.field_70157_k, EntitySmallBoat.fNone);
		assertSame(boat, player.field_70154_o);
		assertFalse(boat.isDocked());
		double maxYawStep = 0.0D;
		for (int i = 0; i < 55; i++) {
			player.field_70159_w = -0.1D;
			// Straight along -x for 30 ticks, then with a z component so the boat turns.
			player.field_70179_y = i < 30 ? 0.0D : 0.06D;
			float yaw = boat.field_70177_z;
			tick(1);
			maxYawStep = Math.max(maxYawStep, Math.abs(boat.field_70177_z - yaw));
			if (i == 29) {
				// After the straight run the yaw is still 0, the speed lies above 14 but within
				// getMaxSpeed, and the boat heels.
				assertEquals(0.0F, boat.field_70177_z);
				assertTrue(boat.getSpeed() > 14.0D && boat.getSpeed() <= boat.getMaxSpeed());
				assertNotEquals(0.0F, boat.getHeel());
			}
		}
		assertTrue(boat.field_70177_z < -10.0F);
		// No tick turns the yaw by more than MaxYawDif, and the tack angle ends at -MaxTackAngle.
		assertTrue(maxYawStep <= boat.MaxYawDif + 1e-6);
		assertEquals(-boat.MaxTackAngle, boat.getTackAngle());

		// Each part sits at its x offset rotated by the yaw; at yaw 0 an offset of 1.5 gives x +
		// 1.5 with z unchanged.
		double cos = Math.cos(boat.field_70177_z * Math.PI / 180);
		double sin = Math.sin(boat.field_70177_z * Math.PI / 180);
		for (EntityBoatPart part : boat.BoatParts) {
			assertEquals(boat.field_70165_t + cos * part.posOfsX, part.field_70165_t, 1e-9);
			assertEquals(boat.field_70161_v + sin * part.posOfsX, part.field_70161_v, 1e-9);
		}
		// The rider is kept at the horizontal distance hypot(RiderXofs, RiderZofs) from the boat's
		// centre.
		double riderDistance = Math.hypot(player.field_70165_t - boat.field_70165_t, player.field_70161_v - boat.field_70161_v);
		assertEquals(Math.hypot(boat.RiderXofs, boat.RiderZofs), riderDistance, 1e-6);
	}

	@Test
	void dropsWhenOnlyAirIsBelow() {
		// Lifted to y 8.5 above air, the boat falls within one tick and floats at the surface
		// after 100 more.
		boat.func_70107_b(boat.field_70165_t, 8.5D, boat.field_70161_v);
		tick(1);
		assertTrue(boat.field_70163_u < 8.5D);
		tick(100);
		assertTrue(boat.field_70121_D.field_72338_b < 3.0D && boat.field_70121_D.field_72337_e > 3.0D);
	}

	@Test
	void partInABlockPushesAnUndockedBoatOffAndTurnsIt() {
		// The bow part at x 17.0 overlaps this block; a docked boat stays still despite it.
		server.func_94575_c(16, 2, 8, Block.field_71981_t.field_71990_ca);	// where the bow part is
		SailExample.tick(server);
		assertTrue(boat.BoatParts[0].field_70122_E);
		assertEquals(0.0D, boat.field_70159_w);

		// Once undocked, the block's centre at x 16.5, behind the boat's 18.5, pushes it towards
		// +x and turns it.
		boat.setDocked(false);
		SailExample.tick(server);
		assertTrue(boat.field_70159_w > 0.0D);
		assertNotEquals(0.0F, boat.field_70177_z);
	}

	@Test
	void hitsBreakTheBoatIntoItsItem() throws Exception {
		EntityPlayer other = new EntityPlayer(server);
		DamageSource hit = DamageSource.func_76365_a(other);
		// A hit of 2 is accepted and brings the damage to 20, which falls to 19 after one tick; by
		// the test, a further 2 leaves the boat whole, and a further 1 breaks it, kills all three
		// parts and drops exactly one item with the boat's item id.
		assertTrue(boat.BoatParts[0].func_70097_a(hit, 2));
		assertEquals(20, boat.getDamageTaken());
		tick(1);
		assertEquals(19, boat.getDamageTaken());
		boat.BoatParts[2].func_70097_a(hit, 2);
		assertFalse(boat.field_70128_L);
		boat.BoatParts[1].func_70097_a(hit, 1);
		assertTrue(boat.field_70128_L);
		for (EntityBoatPart part : boat.BoatParts) {
			assertTrue(part.field_70128_L);
		}
		List<Integer> dropped = new ArrayList<Integer>();
		for (Object entity : server.field_72996_f) {
			if (entity instanceof EntityItem) {
				dropped.add(((EntityItem) entity).func_92059_d().field_77993_c);
			}
		}
		assertEquals(List.of(SmallBoat.SmallBoatItem.field_77779_bT), dropped);

		// With the attacker's capability flag set, one hit of 1 breaks a fresh boat.
		other.field_71075_bZ.field_75098_d = true;
		EntitySmallBoat second = SailExample.placeBoat(player, stack, 10, 0, 8, client);
		second.BoatParts[0].func_70097_a(hit, 1);
		assertTrue(second.field_70128_L);
	}

	@Test
	void pushesOthersButNotItsRiderNorTheLivingWhileDocked() {
		EntityPlayer other = new EntityPlayer(server);
		other.func_70107_b(boat.field_70165_t + 1.0D, boat.field_70163_u, boat.field_70161_v);
		boat.func_70108_f(other);
		assertEquals(0.0D, other.field_70159_w);

		EntityItem item = new EntityItem(server, boat.field_70165_t + 1.0D, boat.field_70163_u, boat.field_70161_v, new ItemStack(1, 1, 0));
		boat.func_70108_f(item);
		assertTrue(item.field_70159_w > 0.0D);
		assertTrue(boat.field_70159_w < 0.0D);

		boat.setDocked(false);
		player.func_70078_a(boat);
		boat.func_70108_f(player);
		assertEquals(0.0D, player.field_70159_w);
		boat.func_70108_f(other);
		assertTrue(other.field_70159_w > 0.0D);
	}
}

/*
 * Places a small boat when the item is used on a block, only in a world whose remote flag is
 * false, and takes one item from the stack unless the player's field_75098_d capability flag is
 * set.
 */
package mods.awger.smallboat;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemSmallBoat extends Item {

	public ItemSmallBoat(int id) {
		super(id);
	}

	public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
		if (!world.field_72995_K) {
			// The boat is centred on the clicked block and one above it: a click on (18, 0, 8)
			// gives (18.5, 1.0, 8.5).
			EntitySmallBoat boat = new EntitySmallBoat(world, x + 0.5D, y + 1.0D, z + 0.5D);
			boat.setItemID(field_77779_bT);
			boat.addToWorld(world);
			if (!player.field_71075_bZ.field_75098_d) {
				stack.field_77994_a--;
			}
		}
		return true;
	}
}

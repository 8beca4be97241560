// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.Player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLiving;
import net.minecraft.inventory.IInventory;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLiving implements Player {

	public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();

	public final List<String> chatMessages = new ArrayList<String>();	// what addChatMessage kept
	public IInventory shownInventory;									// what displayGUIChest showed

	public EntityPlayer(World world) {
		super(world);
	}

	public void func_71035_c(String message) {
		chatMessages.add(message);
	}

	public void func_71007_a(IInventory inventory) {
		shownInventory = inventory;
	}
}

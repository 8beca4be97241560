// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package net.minecraft.client;

import net.minecraft.entity.player.EntityPlayer;

public class Minecraft {

	public EntityPlayer field_71439_g;
}

// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package net.minecraft.network.packet;

public class Packet250CustomPayload {

	public String field_73630_a;
	public byte[] field_73629_c;
	public int field_73628_b;
}

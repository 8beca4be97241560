// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

public class DataWatcher {

	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	public void func_75682_a(int id, Object value) {
		objects.put(id, value);
	}

	public void func_75692_b(int id, Object value) {
		objects.put(id, value);
	}

	public int func_75679_c(int id) {
		return (Integer) objects.get(id);
	}
}

// Stand-in for the game host and its loader (1.5-era API with FML), written from the mod's calls; not the real thing.
package net.minecraft.util;

public class MathHelper {

	public static int func_76128_c(double value) {
		return (int) Math.floor(value);
	}

	public static double func_76138_g(double angle) {
		angle %= 360.0D;
		if (angle >= 180.0D) {
			angle -= 360.0D;
		}
		if (angle < -180.0D) {
			angle += 360.0D;
		}
		return angle;
	}

	public static double func_76132_a(double a, double b) {
		return Math.max(Math.abs(a), Math.abs(b));
	}

	public static float func_76133_a(double value) {
		return (float) Math.sqrt(value);
	}
}

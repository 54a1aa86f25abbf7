/*
 * Builds tag writers and readers bound to one NBTAdapter. The adapter is picked from the
 * CraftBukkit package suffix of the running server and cached in this instance.
 */
package raltetia.MTReports.mlib.apis;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

import raltetia.MTReports.mlib.nbt.TagBuilder;
import raltetia.MTReports.mlib.nbt.TagReader;
import raltetia.MTReports.mlib.nbt.adapters.*;

/**
 * NBT access through the adapter of the running server build.
 */
public class NmsAPI {
	private NBTAdapter adapter;

	public TagBuilder write() {
		return new TagBuilder(getAdapter());
	}

	public TagReader read(ItemStack item) {
		return new TagReader(getAdapter(), item);
	}

	// Chosen on first use, so a server without an adapter only fails when NBT is actually needed.
	private NBTAdapter getAdapter() {
		if (adapter == null) {
			String serverPackage = Bukkit.getServer().getClass().getPackage().getName();
			// A server class in org.bukkit.craftbukkit.v1_16_R1 yields "v1_16_R1".
			adapter = createAdapter(serverPackage.substring(serverPackage.lastIndexOf('.') + 1));
		}
		return adapter;
	}

	/**
	 * Each listed package revision maps to exactly one adapter, and any other revision, such as
	 * v1_12_R1, throws. The failure is not cached, so each later call tries again and throws
	 * again.
	 */
	private static NBTAdapter createAdapter(String version) {
		switch (version) {
		case "v1_8_R1": return new NBTAdapter_v1_8();
		case "v1_8_R2": return new NBTAdapter_v1_8_3();
		case "v1_8_R3": return new NBTAdapter_v1_8_8();
		case "v1_9_R1": return new NBTAdapter_v1_9_2();
		case "v1_9_R2": return new NBTAdapter_v1_9_4();
		case "v1_13_R1": return new NBTAdapter_v1_13();
		case "v1_13_R2": return new NBTAdapter_v1_13_2();
		case "v1_14_R1": return new NBTAdapter_v1_14_4();
		case "v1_15_R1": return new NBTAdapter_v1_15();
		case "v1_16_R1": return new NBTAdapter_v1_16_1();
		default: throw new IllegalStateException("No NBT adapter for server version " + version);
		}
	}

}

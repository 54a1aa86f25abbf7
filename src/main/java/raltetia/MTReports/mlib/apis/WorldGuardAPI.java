/*
 * Answers whether a player may build at a location by calling WorldGuard only through reflection,
 * so no WorldGuard classes are needed at compile time. It first tries canBuild on the WorldGuard
 * plugin instance. If that throws for any reason, it rebuilds the check from the WorldGuard
 * singleton: a bypass test first, then a region query on the BUILD flag. Any failure in that
 * second path yields true.
 */
package raltetia.MTReports.mlib.apis;

import lombok.NoArgsConstructor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

@NoArgsConstructor
public class WorldGuardAPI {

	// Just check if the player can build on a specific location
	public boolean canBuild(Player player, Location location) {
		// If WorldGuard isn't loaded, getPlugin returns null and invoking canBuild on it throws,
		// which also lands in the fallback below.
		try {
			return (boolean) Class.forName("com.sk89q.worldguard.bukkit.WorldGuardPlugin").getMethod("canBuild",
					Player.class, Location.class).invoke(Bukkit.getPluginManager().getPlugin("WorldGuard"), player,
							location);
		} catch (Exception e) {
			try {
				Object wgInstance = Class.forName("com.sk89q.worldguard.WorldGuard").getMethod("getInstance")
						.invoke(null);
				Object wgPlatform = wgInstance.getClass().getMethod("getPlatform").invoke(wgInstance);
				Object wgRegionContainer = wgPlatform.getClass().getMethod("getRegionContainer").invoke(wgPlatform);
				Object wgWorld = Class.forName("com.sk89q.worldedit.bukkit.BukkitAdapter").getMethod("adapt",
						World.class).invoke(null, location.getWorld());
				Object wgPlInstance = Bukkit.getPluginManager().getPlugin("WorldGuard");
				Object wgPlayer = wgPlInstance.getClass().getMethod("wrapPlayer", Player.class).invoke(wgPlInstance,
						player);
				Object wgSessionManager = wgPlatform.getClass().getMethod("getSessionManager").invoke(wgPlatform);
				// A player with bypass in this world is allowed without any region query.
				boolean result = (boolean) wgSessionManager.getClass().getMethod("hasBypass", wgPlayer.getClass(),
						wgWorld.getClass()).invoke(wgSessionManager, wgPlayer, wgWorld);
				if (result) return true;
				Object wgLocation = Class.forName("com.sk89q.worldedit.bukkit.BukkitAdapter").getMethod("adapt",
						Location.class).invoke(null, location);
				Object finalQuery = wgRegionContainer.getClass().getMethod("createQuery").invoke(wgRegionContainer);
				Class flags = Class.forName("com.sk89q.worldguard.protection.flags.Flags");
				return (boolean) finalQuery.getClass().getMethod("testState", wgLocation.getClass(),
						wgPlayer.getClass(), flags).invoke(finalQuery, wgLocation, wgPlayer, Enum.valueOf(flags, "BUILD"));
			} catch (Exception e1) {
				// A missing plugin, a changed API or any reflective error here therefore permits
				// the build.
				return true;
			}
		}
	}
}

package raltetia.MTReports.mlib.classes;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Built by CompatibilityAPI from the Bukkit version string.
 */
@Getter @AllArgsConstructor
public class ServerVersion {
	/**
	 * The middle number of the version: 16 on 1.16.1.
	 */
	private int major;
}

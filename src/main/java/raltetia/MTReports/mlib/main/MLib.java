/*
 * Holds one instance of each library API for a plug-in and wires them to it. The configuration,
 * messages and container APIs receive this object and read the plug-in from it later. The
 * configuration and container APIs are registered as listeners at once, so saving on disable and
 * container clicks need no further setup.
 */
package raltetia.MTReports.mlib.main;

import lombok.Getter;
import raltetia.MTReports.mlib.apis.CompatibilityAPI;
import raltetia.MTReports.mlib.apis.ConfigurationAPI;
import raltetia.MTReports.mlib.apis.ContainerAPI;
import raltetia.MTReports.mlib.apis.MessagesAPI;
import raltetia.MTReports.mlib.apis.NmsAPI;
import raltetia.MTReports.mlib.apis.TimesAPI;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class MLib {
	private final JavaPlugin plugin;
	private final ConfigurationAPI configurationAPI;
	private final MessagesAPI messagesAPI;
	private final ContainerAPI containerAPI;
	private final CompatibilityAPI compatibilityApi = new CompatibilityAPI();
	private final NmsAPI nmsAPI = new NmsAPI();
	private final TimesAPI timesAPI = new TimesAPI();

	public MLib(JavaPlugin plugin) {
		this.plugin = plugin;
		this.configurationAPI = new ConfigurationAPI(this);
		this.messagesAPI = new MessagesAPI(this);
		this.containerAPI = new ContainerAPI(this);
		Bukkit.getPluginManager().registerEvents(configurationAPI, plugin);
		Bukkit.getPluginManager().registerEvents(containerAPI, plugin);
	}
}

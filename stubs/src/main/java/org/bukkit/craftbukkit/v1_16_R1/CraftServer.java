// Stand-in for CraftBukkit v1_16_R1: the server, with the text console that plays it (handleLine).
package org.bukkit.craftbukkit.v1_16_R1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.yaml.snakeyaml.Yaml;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_16_R1.scheduler.CraftScheduler;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Also serves as its own PluginManager, where CraftBukkit hands out a separate
 * SimplePluginManager.
 */
public final class CraftServer implements Server, PluginManager {
	public static final String HINT = "Console lines: join|quit|op|close|look|where <player>, chat <player> <text>, "
			+ "<player> /<command line>, click <player> <slot>, tick <n>, stop";
	private final File dir;
	private final PrintStream out;
	private final CraftScheduler scheduler;
	private final World world = () -> "world";
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> everyonePermissions = new HashSet<>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	// Every player ever seen, by name; kept with the ops in plugins/standin-players.yml across restarts.
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final Set<String> ops = new LinkedHashSet<>();
	private int joins;
	private boolean running = true;

	// Starts a server in dir with every plugin.yml on the class path; what players receive is printed to out.
	public CraftServer(File dir, PrintStream out) {
		this.dir = dir;
		this.out = out;
		this.scheduler = new CraftScheduler(out);
		Bukkit.setServer(this);
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(playersFile());
		for (String name : saved.getStringList("known")) player(name);
		ops.addAll(saved.getStringList("ops"));
		loadPlugins();
		for (JavaPlugin plugin : plugins) {
			try {
				plugin.onEnable();
			} catch (Exception e) {
				error("Error enabling " + plugin.getName(), e);
			}
		}
	}

	private File playersFile() {
		return new File(dir, "plugins/standin-players.yml");
	}

	private static Map<?, ?> map(Object o) {
		return o instanceof Map ? (Map<?, ?>) o : Collections.emptyMap();
	}

	private void loadPlugins() {
		try {
			// Plug-ins come from each plugin.yml on the class path, in resource order, with depend
			// and softdepend ignored; Bukkit loads jars from the plugins folder in dependency
			// order.
			Enumeration<URL> urls = CraftServer.class.getClassLoader().getResources("plugin.yml");
			while (urls.hasMoreElements()) {
				Map<?, ?> description;
				try (InputStream in = urls.nextElement().openStream()) {
					description = map(new Yaml().load(in));
				}
				String name = String.valueOf(description.get("name"));
				JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
				plugin.init(name, new File(dir, "plugins/" + name));
				for (Map.Entry<?, ?> c : map(description.get("commands")).entrySet()) {
					Object usage = map(c.getValue()).get("usage");
					String command = String.valueOf(c.getKey());
					commands.put(command.toLowerCase(Locale.ROOT), new PluginCommand(command, usage == null ? null : usage.toString()));
				}
				// default: true gives a permission to everyone; ops have them all anyway.
				for (Map.Entry<?, ?> p : map(description.get("permissions")).entrySet()) {
					if ("true".equals(String.valueOf(map(p.getValue()).get("default")))) everyonePermissions.add(String.valueOf(p.getKey()));
				}
				plugins.add(plugin);
			}
		} catch (IOException | ReflectiveOperationException e) {
			error("Cannot load the plug-ins", e);
		}
	}

	private void error(String message, Throwable t) {
		out.println("[Server] " + message + ": " + t);
		t.printStackTrace();
	}

	// Handles one console line; answers false once the server has stopped.
	public boolean handleLine(String line) {
		if (!running) return false;
		String[] w = line.trim().split("\\s+", 3);
		try {
			if (w.length > 1 && w[1].startsWith("/")) {
				dispatchCommand(online(w[0]), line.substring(line.indexOf('/') + 1).trim());
				return true;
			}
			switch (w[0] + w.length) {
			case "1":
				break;
			case "stop1":
				stop();
				break;
			case "tick2":
				for (int i = Integer.parseInt(w[1]); i > 0; i--) scheduler.tick();
				break;
			case "join2":
				join(w[1]);
				break;
			case "quit2":
				online(w[1]).closeInventory();
				players.get(w[1]).setOnline(false);
				out.println(w[1] + " left the game");
				break;
			case "op2":
				ops.add(w[1]);
				out.println("Made " + w[1] + " a server operator");
				break;
			case "chat3":
				chat(online(w[1]), w[2]);
				break;
			case "click3":
				click(online(w[1]), Integer.parseInt(w[2]));
				break;
			case "close2":
				online(w[1]).closeInventory();
				break;
			case "look2":
				look(online(w[1]));
				break;
			case "where2":
				Location l = online(w[1]).getLocation();
				out.println(w[1] + " is in " + l.getWorld().getName() + " at " + l.getX() + ", " + l.getY() + ", " + l.getZ());
				break;
			default:
				out.println(HINT);
			}
		} catch (NumberFormatException e) {
			out.println(HINT);
		} catch (IllegalStateException e) {
			out.println(e.getMessage());
		}
		return running;
	}

	private CraftPlayer online(String name) {
		CraftPlayer player = players.get(name);
		if (player == null || !player.isOnline()) throw new IllegalStateException(name + " is not online");
		return player;
	}

	private CraftPlayer player(String name) {
		// Same name-based UUID that CraftBukkit gives in offline mode; an online-mode server uses
		// the account's UUID.
		return players.computeIfAbsent(name,
				n -> new CraftPlayer(this, n, UUID.nameUUIDFromBytes(("OfflinePlayer:" + n).getBytes(StandardCharsets.UTF_8))));
	}

	private void join(String name) {
		CraftPlayer player = player(name);
		if (player.isOnline()) throw new IllegalStateException(name + " is already online");
		player.setOnline(true);
		player.teleport(new Location(world, 10 * ++joins, 64, 0));
		out.println(name + " joined the game");
		callEvent(new PlayerJoinEvent(player));
	}

	private void chat(CraftPlayer player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		callEvent(event);
		if (event.isCancelled()) return;
		// Sends the original text to every known player; Bukkit formats the event's possibly
		// changed message and sends it to the event's recipients.
		for (CraftPlayer receiver : players.values()) receiver.sendMessage("<" + player.getName() + "> " + message);
	}

	// An uncancelled click picks the item up out of the slot.
	private void click(CraftPlayer player, int rawSlot) {
		InventoryView view = player.getOpenInventory();
		if (rawSlot < 0 || rawSlot >= view.getTopInventory().getSize() + view.getBottomInventory().getSize()) {
			throw new IllegalStateException("No slot " + rawSlot + " in what " + player.getName() + " sees");
		}
		InventoryClickEvent event = new InventoryClickEvent(view, rawSlot);
		callEvent(event);
		// The item just leaves the slot; in the game an uncancelled pick-up moves it to the
		// cursor.
		if (!event.isCancelled()) event.getClickedInventory().setItem(event.getSlot(), null);
	}

	private void look(CraftPlayer player) {
		InventoryView view = player.getOpenInventory();
		print(player.getName() + " sees \"" + view.getTitle() + "\"");
		Inventory top = view.getTopInventory();
		for (int i = 0; i < top.getSize(); i++) {
			ItemStack item = top.getItem(i);
			if (item == null) continue;
			StringBuilder text = new StringBuilder(String.format("%3d %s", i, item.getType()));
			ItemMeta meta = item.getItemMeta();
			if (meta != null && meta.hasDisplayName()) text.append(" \"").append(meta.getDisplayName()).append('"');
			if (meta != null && meta.hasLore()) {
				for (String lore : meta.getLore()) text.append(" | ").append(lore);
			}
			print(text.toString().replace("\n", " | "));
		}
	}

	// Prints a line without its colour codes.
	public void print(String line) {
		out.println(line.replaceAll("\u00A7.", ""));
	}

	/**
	 * Ops pass every check here, even for a permission declared default: false, which Bukkit
	 * withholds from ops.
	 */
	public boolean hasPermission(String player, String permission) {
		return ops.contains(player) || everyonePermissions.contains(permission);
	}

	// Disables the plug-ins (PluginDisableEvent, then onDisable) and saves the known players and ops.
	public void stop() {
		if (!running) return;
		running = false;
		for (int i = plugins.size() - 1; i >= 0; i--) {
			JavaPlugin plugin = plugins.get(i);
			callEvent(new PluginDisableEvent(plugin));
			try {
				plugin.onDisable();
			} catch (Exception e) {
				error("Error disabling " + plugin.getName(), e);
			}
			scheduler.cancelTasks(plugin);
		}
		YamlConfiguration saved = new YamlConfiguration();
		saved.set("known", new ArrayList<>(players.keySet()));
		saved.set("ops", new ArrayList<>(ops));
		try {
			saved.save(playersFile());
		} catch (IOException e) {
			error("Cannot save the players", e);
		}
	}

	@Override
	public String getBukkitVersion() {
		return "1.16.1-R0.1-SNAPSHOT";
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public CraftScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	@Override
	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (CraftPlayer player : players.values()) {
			if (player.getUniqueId().equals(id)) return player;
		}
		return new CraftPlayer(this, null, id);
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ");
		// Only the names in plugin.yml are looked up; Bukkit also accepts the command's aliases
		// and the pluginname:command form.
		PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Exception e) {
			error("Error running /" + commandLine, e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
		return true;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is dropped and the size unchecked; CraftBukkit keeps the holder and rejects
		// sizes that are not a multiple of 9 from 9 to 54.
		return new CraftInventory(size, title);
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ROOT));
	}

	@Override
	public Plugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getName().equals(name)) return plugin;
		}
		return null;
	}

	// Bukkit's rule: the listener class's own methods, private ones included, and its public inherited ones.
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// The plugin is not checked; Bukkit refuses listeners from a plugin that is not enabled.
		Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method m : methods) {
			if (m.isAnnotationPresent(EventHandler.class) && !m.isBridge() && m.getParameterCount() == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new AbstractMap.SimpleImmutableEntry<>(listener, m));
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		// Handlers run in registration order; Bukkit sorts them by EventPriority and skips
		// ignoreCancelled handlers for cancelled events.
		for (Map.Entry<Listener, Method> handler : new ArrayList<>(handlers)) {
			if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.getValue().invoke(handler.getKey(), event);
			} catch (InvocationTargetException e) {
				error("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey().getClass().getName(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}

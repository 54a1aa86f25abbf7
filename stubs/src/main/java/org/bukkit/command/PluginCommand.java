// Stand-in for the Bukkit API: a command declared in plugin.yml.
package org.bukkit.command;

public final class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage == null ? "/" + name : usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	// As in Bukkit: when the executor answers false the sender gets the usage.
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		// No permission check here, unlike Bukkit.
		boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
		if (!success && !usage.isEmpty()) {
			for (String line : usage.replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
		}
		return success;
	}
}

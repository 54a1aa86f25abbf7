/*
 * Base for plug-in parts that listen to events and may own a command. register hooks the instance
 * into Bukkit's events and, when the class carries RegisterableInfo, routes that command to the
 * class's @SubcommandInfo methods. Dispatch takes the first method whose leading words match the
 * arguments and whose String parameters fit the rest. It then checks that method's permission and
 * invokes it reflectively with the sender first.
 */
package raltetia.MTReports.mlib.classes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import raltetia.MTReports.mlib.annotations.RegisterableInfo;
import raltetia.MTReports.mlib.annotations.SubcommandInfo;
import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public abstract class Registerable implements Listener {
	protected MLib lib;

	public Registerable(MLib lib) {
		this.lib = lib;
	}

	public void register() {
		Bukkit.getPluginManager().registerEvents(this, lib.getPlugin());
		RegisterableInfo info = getClass().getAnnotation(RegisterableInfo.class);
		// getCommand gives null for a command not declared in plugin.yml, so the annotation's
		// command must be declared there.
		if (info != null)
			lib.getPlugin().getCommand(info.command()).setExecutor((sender, command, label, args) -> dispatch(sender, args));
	}

	private boolean dispatch(CommandSender sender, String[] args) {
		// Non-player senders such as the console get false, which makes Bukkit show the command's
		// usage.
		if (!(sender instanceof Player)) return false;
		List<Method> methods = new ArrayList<>();
		// Only methods declared by the runtime class itself count; inherited ones are not
		// searched.
		for (Method method : getClass().getDeclaredMethods())
			if (method.isAnnotationPresent(SubcommandInfo.class)) methods.add(method);
		// Longer subcommands first, then fixed arguments before varargs.
		methods.sort(Comparator.<Method>comparingInt(m -> -m.getAnnotation(SubcommandInfo.class).subcommand().length())
				.thenComparing(Method::isVarArgs));

		for (Method method : methods) {
			SubcommandInfo info = method.getAnnotation(SubcommandInfo.class);
			String[] words = info.subcommand().isEmpty() ? new String[0] : info.subcommand().split(" ");
			if (!startsWith(args, words)) continue;
			String[] rest = Arrays.copyOfRange(args, words.length, args.length);
			// The first parameter takes the sender, and a varargs method's last parameter takes
			// the leftover words, so (Player, String, String...) has one fixed word.
			int fixed = method.getParameterCount() - (method.isVarArgs() ? 2 : 1);
			// Example: with subcommand "close" and the arguments "close 12 spam now", rest holds 3
			// words. A method (Player, String) is skipped, while (Player, String, String...)
			// matches with fixed 1.
			if (method.isVarArgs() ? rest.length < fixed : rest.length != fixed) continue;

			// Permission is checked only after a method matches, and a denied player gets the
			// message without any other method being tried.
			if (!sender.hasPermission(info.permission())) {
				lib.getMessagesAPI().sendMessage("no-permission", (Player) sender);
				return true;
			}
			Object[] parameters = new Object[method.getParameterCount()];
			parameters[0] = sender;
			System.arraycopy(rest, 0, parameters, 1, fixed);
			if (method.isVarArgs()) parameters[fixed + 1] = Arrays.copyOfRange(rest, fixed, rest.length);
			try {
				method.setAccessible(true);
				method.invoke(this, parameters);
			} catch (InvocationTargetException e) {
				// Unwraps what the subcommand threw, so a runtime exception surfaces as it was
				// thrown.
				throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			return true;
		}
		// No matching method returns false, so Bukkit shows the usage.
		return false;
	}

	private static boolean startsWith(String[] args, String[] words) {
		if (args.length < words.length) return false;
		for (int i = 0; i < words.length; i++)
			if (!args[i].equalsIgnoreCase(words[i])) return false;
		return true;
	}
}

/*
 * Handles the mtreports staff command: help text, configuration reload, and opening the
 * open-report, closed-report and per-player report views. Each action has its own permission node.
 * The two check subcommands compare a typed name against all known players without regard to case.
 * On a match, they record the lookup mode and target for the sender in the shared
 * ReportsVsPlayerContainer and then open it. Without a name, they only send a prompt.
 */
package zenveza.mtreports.commands;

import raltetia.MTReports.mlib.annotations.RegisterableInfo;
import raltetia.MTReports.mlib.annotations.SubcommandInfo;
import raltetia.MTReports.mlib.classes.Registerable;
import raltetia.MTReports.mlib.classes.Replaceable;
import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

import zenveza.mtreports.containers.ClosedReportsContainer;
import zenveza.mtreports.containers.OpenReportsContainer;
import zenveza.mtreports.containers.ReportsVsPlayerContainer;

@RegisterableInfo(command = "mtreports")
public class ReportsCommand extends Registerable {

    private ReportsVsPlayerContainer reportsVsPlayerContainer;

    public ReportsCommand(MLib lib, ReportsVsPlayerContainer reportsVsPlayerContainer) {
        super(lib);
        this.reportsVsPlayerContainer = reportsVsPlayerContainer;
    }

    @SubcommandInfo(subcommand = "help", permission = "zenveza.mtreports.commands.help")
    public void handleHelpArgs(Player sender) {
        lib.getMessagesAPI().sendMessage("help-menu", sender);
    }

    /**
     * Configuration is reloaded before messages, and the confirmation is sent last, after both
     * reloads have run.
     */
    @SubcommandInfo(subcommand = "reload", permission = "zenveza.mtreports.commands.reload")
    public void onReload(Player sender) {
        lib.getConfigurationAPI().reloadAll();
        lib.getMessagesAPI().reloadSharedConfig();
        lib.getMessagesAPI().sendMessage("plugin-reloaded", sender);
    }

    /**
     * Bare mtreports with no subcommand opens the list of open reports.
     */
    @SubcommandInfo(subcommand = "", permission = "zenveza.mtreports.commands.admin.reports.open")
    public void handleOpenReports(Player sender) {
        lib.getContainerAPI().openFor(sender, OpenReportsContainer.class);
    }

    @SubcommandInfo(subcommand = "closed", permission = "zenveza.mtreports.commands.admin.reports.closed")
    public void handleClosedReports(Player sender) {
        lib.getContainerAPI().openFor(sender, ClosedReportsContainer.class);
    }

    /**
     * Two-word subcommand. The loop returns on the first case-insensitive match, so the
     * incorrect-name message below is reached only when no known player has that name.
     */
    @SubcommandInfo(subcommand = "check reports", permission = "zenveza.mtreports.commands.admin.check.reportsagainst")
    public void handleCheckReportsAgainst(Player sender, String target) {
        for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
            if (target.equalsIgnoreCase(offlinePlayer.getName())) {
                // State is set before opening because one container instance serves every viewer
                // and holds the selection per viewer UUID.
                reportsVsPlayerContainer.setViewingReportsAgainst(sender.getUniqueId(), offlinePlayer.getUniqueId());
                lib.getContainerAPI().openFor(sender, ReportsVsPlayerContainer.class);
                return;
            }
        }

        lib.getMessagesAPI().sendMessage("incorrect-name", sender, new Replaceable("%target-name%", target));

    }

    @SubcommandInfo(subcommand = "check reports", permission = "zenveza.mtreports.commands.admin.check.reportsagainst")
    public void handleCheckReportsAgainst(Player sender) {
        lib.getMessagesAPI().sendMessage("need-name-to-check", sender);
    }

    /**
     * Same lookup as check reports, but it selects the handled-by view of the same container.
     */
    @SubcommandInfo(subcommand = "check handled", permission = "zenveza.mtreports.commands.admin.check.reportsby")
    public void handleCheckReportsBy(Player sender, String target) {
        for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
            if (target.equalsIgnoreCase(offlinePlayer.getName())) {
                reportsVsPlayerContainer.setViewingReportsHandledBy(sender.getUniqueId(), offlinePlayer.getUniqueId());
                lib.getContainerAPI().openFor(sender, ReportsVsPlayerContainer.class);
                return;
            }
        }

        lib.getMessagesAPI().sendMessage("incorrect-name", sender, new Replaceable("%target-name%", target));

    }

    @SubcommandInfo(subcommand = "check handled", permission = "zenveza.mtreports.commands.admin.check.reportsby")
    public void handleCheckReportsBy(Player sender) {
        lib.getMessagesAPI().sendMessage("need-name-to-check", sender);
    }

}

/*
 * Handles the mtreport command that a player uses to report another player by name. Each handler
 * that takes a name first refuses self-reports. It then scans every player the server has a record
 * of and stops at the first name that matches without regard to case. With reason words, the
 * report is filed at once through ReportManager. With only a name, the sender-to-target pair is
 * stored in ReportPromptsContainer and that container is opened for the sender. All three handlers
 * share the empty subcommand and one permission, and differ only in their parameters.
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

import zenveza.mtreports.containers.ReportPromptsContainer;
import zenveza.mtreports.reports.ReportManager;

@RegisterableInfo(command = "mtreport")
public class ReportCommand extends Registerable {

    private ReportManager reportManager;
    private ReportPromptsContainer reportPromptsContainer;

    public ReportCommand(MLib lib, ReportManager reportManager, ReportPromptsContainer reportPromptsContainer) {
        super(lib);
        this.reportManager = reportManager;
        this.reportPromptsContainer = reportPromptsContainer;
    }

    /**
     * Variant that takes reason words after the target name; the words are rejoined and a report
     * is created straight away.
     */
    @SubcommandInfo(subcommand = "", permission = "zenveza.mtreports.commands.report")
    public void handleReport(Player sender, String target, String... reasonList) {
        // The comparison ignores case, so typing one's own name in any casing is still refused.
        if (target.equalsIgnoreCase(sender.getName())) {
            lib.getMessagesAPI().sendMessage("cant-report-self", sender);
            return;
        }

        // playerTarget stays null when no known player's name matches.
        OfflinePlayer playerTarget = null;
        for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
            if (target.equalsIgnoreCase(offlinePlayer.getName())) {
                playerTarget = offlinePlayer;
                break;
            }
        }

        if (playerTarget == null) {
            // Incorrect name
            lib.getMessagesAPI().sendMessage("incorrect-name", sender, new Replaceable("%target-name%", target));
            return;
        }

        // Words are joined with single spaces, e.g. [spam, in, chat] becomes "spam in chat"; the
        // copy passed to createReport is also trimmed.
        String reason = String.join(" ", reasonList);

        reportManager.createReport(playerTarget.getUniqueId(), sender.getUniqueId(), reason.trim());
        lib.getMessagesAPI().sendMessage("reported", sender, new Replaceable("%player-name%", playerTarget.getName()),
                new Replaceable("%reason%", reason));
    }

    /**
     * Variant with a name but no reason words: the same checks run, then the report continues in
     * the prompts container.
     */
    @SubcommandInfo(subcommand = "", permission = "zenveza.mtreports.commands.report")
    public void handleReport(Player sender, String target) {
        if (target.equalsIgnoreCase(sender.getName())) {
            lib.getMessagesAPI().sendMessage("cant-report-self", sender);
            return;
        }

        OfflinePlayer playerTarget = null;
        for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
            if (target.equalsIgnoreCase(offlinePlayer.getName())) {
                playerTarget = offlinePlayer;
                break;
            }
        }

        if (playerTarget == null) {
            // Incorrect name
            lib.getMessagesAPI().sendMessage("incorrect-name", sender, new Replaceable("%target-name%", target));
            return;
        }

        // The pair is stored before the container opens, so the opened container has this sender's
        // target.
        reportPromptsContainer.setReporting(sender.getUniqueId(), playerTarget.getUniqueId());
        lib.getContainerAPI().openFor(sender, ReportPromptsContainer.class);

    }

    @SubcommandInfo(subcommand = "", permission = "zenveza.mtreports.commands.report")
    public void handleReport(Player sender) {
        lib.getMessagesAPI().sendMessage("need-name", sender);
    }

}

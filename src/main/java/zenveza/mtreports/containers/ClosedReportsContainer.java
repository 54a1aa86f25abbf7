/*
 * Paged 45-slot read-only view of the reports that getReports(false) returns, with one skull item
 * per report. Each item shows the reported player's name. Its lore is built from the reason, the
 * reporter, the handler, the accepted or rejected status, both timestamps and the time taken to
 * handle the report.
 */
package zenveza.mtreports.containers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import raltetia.MTReports.mlib.classes.Replaceable;
import raltetia.MTReports.mlib.containers.instances.SquaredPagedContainer;
import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import zenveza.mtreports.reports.Report;
import zenveza.mtreports.reports.ReportManager;

public class ClosedReportsContainer extends SquaredPagedContainer {

    private ReportManager reportManager;

    public ClosedReportsContainer(MLib lib, ReportManager reportManager) {
        super(lib);
        this.reportManager = reportManager;
    }

    /**
     * Every click is cancelled, so items can't be taken out and clicking does nothing else.
     */
    @Override
    public void usableClick(InventoryClickEvent event) {
        event.setCancelled(true);
    }

    @Override
    public List<ItemStack> getOrderableItems(Player player) {
        List<ItemStack> reportItems = new ArrayList<ItemStack>();
        for (Report report : reportManager.getReports(false)) {
            reportItems.add(createReportItemStacks(report));
        }
        return reportItems;
    }

    /**
     * Builds one display skull; it reads handledAt and handledBy, so it expects a report that has
     * been handled.
     */
    public ItemStack createReportItemStacks(Report report) {
        ItemStack result = reportManager.getSkull(report.getReported());
        // A new formatter is made per item with the configured time zone ID; Java's
        // TimeZone.getTimeZone falls back to GMT for an ID it doesn't know.
        DateFormat datetime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss zzz");
        datetime.setTimeZone(TimeZone.getTimeZone(lib.getConfigurationAPI().getConfig().getString("timezone")));
        ItemMeta itemMeta = result.getItemMeta();

        // Declare replaceables
        Replaceable reason = new Replaceable("%reason%", report.getReason());
        Replaceable reportedName = new Replaceable("%reported-name%", Bukkit.getOfflinePlayer(report.getReported()).getName());
        Replaceable reporterName = new Replaceable("%reporter-name%", Bukkit.getOfflinePlayer(report.getReporter()).getName());

        // Timestamps are in seconds and are multiplied by 1000L into the milliseconds the
        // formatter expects, in long arithmetic.
        Replaceable dateReported = new Replaceable("%date-reported%",
                datetime.format(report.getReportedAt() * 1000L));
        Replaceable dateClosed = new Replaceable("%date-closed%",
                datetime.format(report.getHandledAt() * 1000L));
        Replaceable handlerName = new Replaceable("%handler-name%", Bukkit.getOfflinePlayer(report.getHandledBy()).getName());

        Replaceable status;
        if (report.isAccepted()) {
            status = new Replaceable("%status%", "&aAccepted");
        } else {
            status = new Replaceable("%status%", "&cRejected");
        }

        // Handling time in seconds, e.g. reported at 1000 and handled at 1600 gives 600 passed to
        // generateTime.
        Replaceable timeTaken = new Replaceable("%time-taken%", lib.getTimesAPI().generateTime(report.getHandledAt() - report.getReportedAt()));

        itemMeta.setDisplayName(lib.getMessagesAPI().getPluginMessage("reported-skull-closed-name", reportedName));
        itemMeta.setLore(lib.getMessagesAPI().getPluginListMessage("reported-skull-closed-lore", reason, reporterName, dateReported, handlerName, status, dateClosed, timeTaken));
        result.setItemMeta(itemMeta);
        return result;
    }

    @Override
    public int getSize(Player player) {
        return 45;
    }

    @Override
    public int getUpdatingInterval() {
        return 10;
    }

    @Override
    public String getTitle(Player player) {
        return lib.getMessagesAPI().getPluginMessage("closed-reports-container-title", player);
    }
}

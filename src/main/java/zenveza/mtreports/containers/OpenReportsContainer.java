/*
 * Paged 45-slot list of the reports that getReports(true) returns, each shown with a pending
 * status. Each skull item is tagged with its report UUID under the NBT string key report. Clicking
 * an item reads that tag back, stores the report as the clicker's selection in OpenReportContainer
 * and opens that single-report screen.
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
import raltetia.MTReports.mlib.nbt.TagBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import zenveza.mtreports.reports.Report;
import zenveza.mtreports.reports.ReportManager;

public class OpenReportsContainer extends SquaredPagedContainer {

    private ReportManager reportManager;
    private OpenReportContainer openReportContainer;

    public OpenReportsContainer(MLib lib, ReportManager reportManager, OpenReportContainer openReportContainer) {
        super(lib);
        this.reportManager = reportManager;
        this.openReportContainer = openReportContainer;
    }

    /**
     * All clicks are cancelled; clicks on empty or air slots stop here.
     */
    @Override
    public void usableClick(InventoryClickEvent event) {
        event.setCancelled(true);

        if (event.getCurrentItem() == null || event.getCurrentItem().getType().equals(Material.AIR))
            return;

        // Reads the report tag written by createReportItemStacks; items without it yield null and
        // are ignored.
        String tag = this.lib.getNmsAPI().read(event.getCurrentItem())
                .getString("report")
                .getValue();

        if (tag == null)
            return;

        // The selection must be stored before opening, since the report screen looks it up when
        // building its inventory.
        this.openReportContainer.setViewing(event.getWhoClicked().getUniqueId(),
                reportManager.getReport(tag)
                        .getReportId());
        lib.getContainerAPI().openFor((Player) event.getWhoClicked(), OpenReportContainer.class);
    }

    @Override
    public List<ItemStack> getOrderableItems(Player player) {
        List<ItemStack> reportItems = new ArrayList<ItemStack>();
        // true selects the reports this list shows; the closed list passes false.
        for (Report report : reportManager.getReports(true)) {
            reportItems.add(createReportItemStacks(report));
        }
        return reportItems;
    }

    public ItemStack createReportItemStacks(Report report) {
        ItemStack result = reportManager.getSkull(report.getReported());
        DateFormat datetime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss zzz");
        datetime.setTimeZone(TimeZone.getTimeZone(lib.getConfigurationAPI().getConfig().getString("timezone")));
        ItemMeta itemMeta = result.getItemMeta();

        // Declare replaceables
        Replaceable date = new Replaceable("%date-reported%",
                datetime.format(report.getReportedAt() * 1000L));
        Replaceable reportedName = new Replaceable("%reported-name%", Bukkit.getOfflinePlayer(report.getReported()).getName());
        Replaceable reporterName = new Replaceable("%reporter-name%", Bukkit.getOfflinePlayer(report.getReporter()).getName());
        Replaceable reason = new Replaceable("%reason%", report.getReason());
        Replaceable status = new Replaceable("%status%", "&ePending");

        itemMeta.setDisplayName(lib.getMessagesAPI().getPluginMessage("reported-skull-open-name", reportedName));
        itemMeta.setLore(lib.getMessagesAPI().getPluginListMessage("reported-skull-open-lore", reason, reporterName, date, status));
        result.setItemMeta(itemMeta);

        // Tagging happens after the meta is set, and result takes the stack that applyOn returns.
        TagBuilder tag = lib.getNmsAPI().write();
        tag.tagString("report", report.getReportId().toString());
        result = tag.applyOn(result);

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
        return lib.getMessagesAPI().getPluginMessage("open-reports-container-title", player);
    }
}

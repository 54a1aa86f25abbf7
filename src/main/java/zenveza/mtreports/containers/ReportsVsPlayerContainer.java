/*
 * Shows a paged 45-slot view of reports as player heads, in one of two modes for each viewer. One
 * mode lists reports against a given player, and the other lists reports handled by a given
 * player. The caller picks the mode by calling setViewingReportsAgainst or
 * setViewingReportsHandledBy before opening, and getOrderableItems and getTitle both read the two
 * maps. Each report becomes a head through createReportItemStacks, with lore showing the reason,
 * the names, the dates in the configured timezone and a status. Every click is cancelled.
 */
package zenveza.mtreports.containers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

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

public class ReportsVsPlayerContainer extends SquaredPagedContainer {
	private ReportManager reportManager;

	/**
	 * When a viewer has an entry here, it overrides currentlyViewingReportsHandledBy, both for the
	 * items and for the title; opening a "handled by" view removes it.
	 */
	private Map<UUID, UUID> currentlyViewingReportsAgainst = new HashMap<>();
	/**
	 * Maps a viewer to the player whose handled reports they see. It is only consulted when the
	 * viewer has no entry in currentlyViewingReportsAgainst.
	 */
	private Map<UUID, UUID> currentlyViewingReportsHandledBy = new HashMap<>(); 

	public ReportsVsPlayerContainer(MLib lib, ReportManager reportManager) {
		super(lib);
		this.reportManager = reportManager;
	}

	@Override
	public void usableClick(InventoryClickEvent event) {
		// Cancelling stops heads from being taken or moved.
		event.setCancelled(true);
	}

	@Override
	public List<ItemStack> getOrderableItems(Player player) {//checks which report skulls will be shown
		List<ItemStack> reportItems = new ArrayList<>();
		// In the against mode, the results of getReports(true) come first, followed by matches
		// from getReports(false).
		if(currentlyViewingReportsAgainst.containsKey(player.getUniqueId())) {
			for(Report report: reportManager.getReports(true)) {
				if(report.getReported().equals(currentlyViewingReportsAgainst.get(player.getUniqueId()))) reportItems.add(createReportItemStacks(report));
			}
			for(Report report: reportManager.getReports(false)) {
				if(report.getReported().equals(currentlyViewingReportsAgainst.get(player.getUniqueId()))) reportItems.add(createReportItemStacks(report));
			}
		} else {
			for(Report report: reportManager.getReports(false)) {
				// The handled-by mode only scans getReports(false), matching on the handler's
				// UUID.
				if(report.getHandledBy().equals(currentlyViewingReportsHandledBy.get(player.getUniqueId()))) reportItems.add(createReportItemStacks(report));
			}
		}
		return reportItems;
	}

	public ItemStack createReportItemStacks(Report report) {
		// The item starts as the reported player's head from ReportManager, and only its meta is
		// changed below.
		ItemStack result = reportManager.getSkull(report.getReported());
		// Get time format
		DateFormat datetime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss zzz");
		// TimeZone.getTimeZone falls back to GMT when the configured ID is not recognised.
		datetime.setTimeZone(TimeZone.getTimeZone(lib.getConfigurationAPI().getConfig().getString("timezone")));

		// Get meta so we can populate it
		ItemMeta itemMeta = result.getItemMeta();


		Replaceable reason = new Replaceable("%reason%", report.getReason());
		Replaceable reportedName = new Replaceable("%reported-name%",
				Bukkit.getOfflinePlayer(report.getReported()).getName());
		Replaceable reporterName = new Replaceable("%reporter-name%",
				Bukkit.getOfflinePlayer(report.getReporter()).getName());
		// Timestamps are stored in seconds, and multiplying by 1000 turns them into the
		// milliseconds that format expects. For example, 1000 s becomes 1000000 ms.
		Replaceable dateReported = new Replaceable("%date-reported%",
				datetime.format(report.getReportedAt() * 1000L));
		Replaceable status;
		// Accepted is checked first, so a handled report shows Accepted if it was accepted, and
		// Rejected otherwise. A report that is not handled shows Pending.
		if (report.isAccepted()) {
			status = new Replaceable("%status%", "&aAccepted");
		} else if (report.isHandled()) {
			status = new Replaceable("%status%", "&cRejected");
		} else {
			status = new Replaceable("%status%", "&ePending");
		}

		// Set the name
		itemMeta.setDisplayName(
				lib.getMessagesAPI().getPluginMessage("reported-skull-closed-name", reportedName));

		// Populate the lore, and make it different if it is already closed.
		if (report.isHandled()) {
			Replaceable dateClosed = new Replaceable("%date-closed%",
					datetime.format(report.getHandledAt() * 1000L));
			Replaceable handlerName = new Replaceable("%handler-name%",
					Bukkit.getOfflinePlayer(report.getHandledBy()).getName());
			// The duration is in seconds. For example, a report made at 100 and handled at 400
			// passes 300 to generateTime.
			Replaceable timeTaken = new Replaceable("%time-taken%",
					lib.getTimesAPI().generateTime(report.getHandledAt() - report.getReportedAt()));
			itemMeta.setLore(lib.getMessagesAPI().getPluginListMessage("reported-skull-closed-lore", reason,
					reporterName, dateReported, handlerName, status, dateClosed, timeTaken));
		} else {
			itemMeta.setLore(lib.getMessagesAPI().getPluginListMessage("reported-skull-open-lore", reason, reporterName,
					dateReported, status));
		}

		// Return the final skull
		result.setItemMeta(itemMeta);
		return result;
	}

	@Override
	public int getSize(Player player) {
		// 45 slots is five rows of nine.
		return 45;
	}

	@Override
	public int getUpdatingInterval() {
		return 10;
	}

	@Override
	public String getTitle(Player player) {
		// An against entry takes priority, matching getOrderableItems.
		if(currentlyViewingReportsAgainst.containsKey(player.getUniqueId())) {
			return lib.getMessagesAPI().getPluginMessage("reports-against-container-title", player, new Replaceable("%target-name%", Bukkit.getOfflinePlayer(currentlyViewingReportsAgainst.get(player.getUniqueId())).getName()));
		}
		return lib.getMessagesAPI().getPluginMessage("reports-by-container-title", player, new Replaceable("%target-name%", Bukkit.getOfflinePlayer(currentlyViewingReportsHandledBy.get(player.getUniqueId())).getName()));
	}

	public void setViewingReportsAgainst(UUID viewer, UUID viewing) {
		currentlyViewingReportsAgainst.put(viewer, viewing);
	}
	/**
	 * Removing the against entry is required, because otherwise that entry would keep the view in
	 * the against mode.
	 */
	public void setViewingReportsHandledBy(UUID viewer, UUID viewing) {
		currentlyViewingReportsAgainst.remove(viewer);
		currentlyViewingReportsHandledBy.put(viewer, viewing);
	}
}

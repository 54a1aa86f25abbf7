/*
 * Single-report screen where staff act on one pending report. OpenReportsContainer calls
 * setViewing to map the viewer's UUID to a report UUID, then opens this container. getInventory
 * and onTopClick both read that mapping, and onInventoryClose drops it when a view with this
 * container's title closes. The layout puts the reported player's skull at the top, then reject,
 * teleport, chat history, vanish and accept across the third row, and a close button at the
 * bottom. Click handling dispatches on those same slot numbers, so the layout and the handler must
 * change together.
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
import raltetia.MTReports.mlib.classes.builders.InventoryBuilder;
import raltetia.MTReports.mlib.classes.builders.ItemBuilder;
import raltetia.MTReports.mlib.containers.generic.ImmutableContainer;
import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import zenveza.mtreports.chathistory.ChatHistoryManager;
import zenveza.mtreports.reports.Report;
import zenveza.mtreports.reports.ReportManager;

public class OpenReportContainer extends ImmutableContainer {

    /**
     * Supplies reports, their skulls, and the accept and reject operations.
     */
    private ReportManager reportManager;
    /**
     * Source of the reported player's recent messages shown in the book item.
     */
    private ChatHistoryManager chatHistoryManager;
    // Player UUID --> Report UUID
    private Map<UUID, UUID> currentlyViewing = new HashMap<>();

    public OpenReportContainer(MLib lib, ReportManager reportManager, ChatHistoryManager chatHistoryManager) {
        super(lib);
        this.reportManager = reportManager;
        this.chatHistoryManager = chatHistoryManager;
    }

    /**
     * Clicks are always cancelled, so no item can be moved out of the screen.
     */
    @Override
    public void onTopClick(InventoryClickEvent event) {
        event.setCancelled(true);

        if (event.getCurrentItem() == null)
            return;

        Player viewer = (Player) event.getWhoClicked();

        // Slot 40, the close button, returns to the report list; it is checked before the report
        // lookup, so it works for any report state.
        if (event.getSlot() == 40) {
            this.lib.getContainerAPI().openFor(viewer, OpenReportsContainer.class);
            return;
        }

        UUID viewerUuid = viewer.getUniqueId();
        // Looks the selected report up by its UUID string; this relies on setViewing having run
        // for this viewer.
        Report report = reportManager.getReport(this.currentlyViewing.get(viewer.getUniqueId()).toString());
        // Accept, reject, teleport and vanish act only while the report is unhandled; on a handled
        // report those slots do nothing.
        if (!report.isHandled()) {
            OfflinePlayer reported = Bukkit.getOfflinePlayer(report.getReported());
            // Slot 25 accepts and slot 19 rejects; both then reopen the list.
            if (event.getSlot() == 25) {
                reportManager.acceptReport(viewerUuid, report);
                lib.getMessagesAPI().sendMessage("report-accept", viewer, new Replaceable("%reported-name%", reported.getName()));
                this.lib.getContainerAPI().openFor(viewer, OpenReportsContainer.class);
            } else if (event.getSlot() == 19) {
                reportManager.rejectReport(viewerUuid, report);
                lib.getMessagesAPI().sendMessage("report-reject", viewer, new Replaceable("%reported-name%", reported.getName()));
                this.lib.getContainerAPI().openFor(viewer, OpenReportsContainer.class);
            } else if (event.getSlot() == 21) {
                // isOnline is checked, and getPlayer is still null-checked; a miss on either sends
                // the not-online message.
                if (reported.isOnline()) {
                    Player reportedPlayer = reported.getPlayer();
                    if (reportedPlayer != null) {
                        viewer.teleport(reportedPlayer);
                        lib.getMessagesAPI().sendMessage("teleported-to-player", viewer, new Replaceable("%player-name%", reported.getName()));
                    } else {
                        lib.getMessagesAPI().sendMessage("player-not-online", viewer, new Replaceable("%player-name%", reported.getName()));
                    }
                } else {
                    lib.getMessagesAPI().sendMessage("player-not-online", viewer, new Replaceable("%player-name%", reported.getName()));
                }
            } else if (event.getSlot() == 23) {
                // Runs the vanish command as the viewer, as if they had typed it.
                Bukkit.dispatchCommand(viewer, "vanish");
            }
        }

    }

    /**
     * Rebuilds the whole screen for the viewer's selected report on each call. Slots count from 0
     * in rows of nine, so 19 = 2×9+1 is the second slot of the third row and 40 = 4×9+4 is the
     * middle of the fifth.
     */
    @Override
    public Inventory getInventory(Player player) {
        Report report = reportManager.getReport(this.currentlyViewing.get(player.getUniqueId()).toString());
        OfflinePlayer reported = Bukkit.getOfflinePlayer(report.getReported());
        OfflinePlayer reporter = Bukkit.getOfflinePlayer(report.getReporter());

        // Report timestamps are in seconds, hence the ×1000 to milliseconds below; the zone ID
        // comes from config.
        DateFormat datetime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss zzz");
        datetime.setTimeZone(TimeZone.getTimeZone(lib.getConfigurationAPI().getConfig().getString("timezone")));

        Replaceable date = new Replaceable("%date-reported%",
                datetime.format(report.getReportedAt() * 1000L));
        Replaceable reportedName = new Replaceable("%reported-name%", reported.getName());
        Replaceable reporterName = new Replaceable("%reporter-name%", reporter.getName());
        Replaceable reason = new Replaceable("%reason%", report.getReason());
        Replaceable status = new Replaceable("%status%", "&ePending");

        // Configure reported skull
        ItemStack reportSkull = reportManager.getSkull(report.getReported());
        ItemMeta skullMeta = reportSkull.getItemMeta();
        skullMeta.setDisplayName(lib.getMessagesAPI().getPluginMessage("reported-skull-open-name", reportedName));
        skullMeta.setLore(lib.getMessagesAPI().getPluginListMessage("reported-skull-open-lore", reason, reporterName, date, status));
        reportSkull.setItemMeta(skullMeta);

        // Accept and reject are skull items whose texture value comes from the checkmark and x
        // config keys.
        ItemBuilder acceptItem = new ItemBuilder()
                .skull(lib.getConfigurationAPI().getConfig().getString("checkmark"))
                .mnl("accept-report-skull")
                .replaceable(reportedName);
        ItemBuilder rejectItem = new ItemBuilder()
                .skull(lib.getConfigurationAPI().getConfig().getString("x"))
                .mnl("reject-report-skull")
                .replaceable(reportedName);

        // Lay out the inventory
        InventoryBuilder myInventory = new InventoryBuilder()
                .title(this.lib.getMessagesAPI().getPluginMessage("current-report-container-title"))
                .size(getSize(player))
                .border(getConfirmationDialogueBorder())
                .setItem(4, reportSkull)
                .setItem(19, rejectItem)
                .setItem(21, getTeleportItem(reported.getName()))
                .setItem(22, getChatHistoryItem(reported.getName(), chatHistoryManager.getMessages(reported.getUniqueId())))
                .setItem(23, getVanishItem())
                .setItem(25, acceptItem)
                .setItem(40, getConfirmationDialogueClose());

        return myInventory.build(lib, player);
    }

    /**
     * Replaces any earlier selection held for this viewer with the given report UUID.
     */
    public void setViewing(UUID viewer, UUID report) {
        this.currentlyViewing.remove(viewer);
        this.currentlyViewing.put(viewer, report);
    }

    /**
     * Picks the border pane by server version. When the reported major version is 12 or lower, it
     * uses the STAINED_GLASS_PANE name with data value 15; otherwise it uses
     * BLACK_STAINED_GLASS_PANE. matchMaterial resolves by name, so only the name valid on the
     * running server is looked up.
     */
    private ItemStack getConfirmationDialogueBorder() {
        Material pane = null;
        if (this.lib.getCompatibilityApi().getServerVersion().getMajor() <= 12) {
            pane = Material.matchMaterial("STAINED_GLASS_PANE");
        } else {
            pane = Material.matchMaterial("BLACK_STAINED_GLASS_PANE");
        }

        ItemBuilder paneItem = new ItemBuilder(pane);
        if (this.lib.getCompatibilityApi().getServerVersion().getMajor() <= 12) {
            paneItem = paneItem.data((byte) 15);
        }

        return paneItem.name("").build(lib);
    }

    private ItemStack getConfirmationDialogueClose() {
        return new ItemBuilder(Material.BARRIER)
                .mnl("container-close")
                .build(lib);
    }

    /**
     * Each message is formatted through chat-history-item-message, and the results are joined by
     * newlines into one placeholder, e.g. two messages give two lines; an empty history gives an
     * empty string.
     */
    private ItemStack getChatHistoryItem(String playerName, List<String> chatHistory) {
        List<String> actualChatHistory = new ArrayList<>();
        for (String chatMessage : chatHistory) {
            actualChatHistory.add(this.lib.getMessagesAPI().getPluginMessage("chat-history-item-message", new Replaceable("%message%", chatMessage)));
        }

        return new ItemBuilder(Material.BOOK)
                .mnl("chat-history-item")
                .replaceable("%player-name%", playerName)
                .replaceable("%chat-history%", String.join("\n", actualChatHistory))
                .build(lib);
    }

    private ItemStack getTeleportItem(String playerName) {
        return new ItemBuilder(Material.ENDER_PEARL)
                .mnl("teleport-item")
                .replaceable("%player-name%", playerName)
                .build(lib);
    }

    private ItemStack getVanishItem() {
        return new ItemBuilder(Material.FEATHER)
                .mnl("vanish-item")
                .build(lib);
    }

    @EventHandler
    private void onInventoryClose(InventoryCloseEvent event) {
        // The selection is dropped only when this view closes, not the list closed on opening it.
        if (!event.getView().getTitle().equals(lib.getMessagesAPI().getPluginMessage("current-report-container-title"))) return;
        // Forgets the selection, so a later open needs a fresh setViewing call.
        this.currentlyViewing.remove(event.getPlayer().getUniqueId());
    }

    @Override
    public int getSize(Player player) {
        return 45;
    }

    @Override
    public int getUpdatingInterval() {
        return 10;
    }

    /**
     * Returns true, so the library treats this screen as one that needs updating.
     */
    @Override
    public boolean requiresUpdating() {
        return true;
    }

}

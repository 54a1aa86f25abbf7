/*
 * Shows a 54-slot menu of the report reasons listed under the "predefined-reasons" config section,
 * with a border and a close button. Each reason item sits at its configured slot and carries its
 * reason text in an "MTReport" item tag. Before the menu opens, setReporting must record whom the
 * viewer is reporting, because the click handler looks the target up in that map. Clicking a
 * reason item files a report through ReportManager, sends the "reported" message and closes the
 * menu.
 */
package zenveza.mtreports.containers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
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
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

import zenveza.mtreports.reports.ReportManager;

public class ReportPromptsContainer extends ImmutableContainer {

	private ReportManager reportManager;
	/**
	 * Maps each reporter's UUID to the UUID of the player they are reporting. setReporting
	 * overwrites any earlier entry, and nothing in this class removes entries.
	 */
	private Map<UUID, UUID> currentlyReporting = new HashMap<>();

	public ReportPromptsContainer(MLib lib, ReportManager reportManager) {
		super(lib);
		this.reportManager = reportManager;
	}

	@Override
	public void onTopClick(InventoryClickEvent event) {

		// Cancelling first keeps items in the menu, even for the clicks that return early below.
		event.setCancelled(true);
		if(event.getCurrentItem() == null || event.getCurrentItem().getType().equals(Material.AIR)) return;
		Player sender = (Player) event.getWhoClicked();
		if(event.getCurrentItem().getType().equals(Material.BARRIER)) {
			sender.closeInventory();
		}
		UUID playerTargetId = currentlyReporting.get(sender.getUniqueId());
		OfflinePlayer playerTarget = Bukkit.getOfflinePlayer(playerTargetId);
		// The reason is the text that createReportPrompts wrote into the item's "MTReport" tag.
		String reason = lib.getNmsAPI().read(event.getCurrentItem()).getString("MTReport").getValue();
		if(reason == null || reason.isEmpty()) return;
		// The report stores the trimmed reason, while the message below shows it untrimmed.
		reportManager.createReport(playerTarget.getUniqueId(), sender.getUniqueId(), reason.trim());

		lib.getMessagesAPI().sendMessage("reported", sender, new Replaceable("%player-name%", playerTarget.getName()),
				new Replaceable("%reason%", reason));
		sender.closeInventory();
		return;
	}

	@Override
	public Inventory getInventory(Player player) {
		// With false, only the direct child keys are returned, and each one is a reason entry
		// holding slot, icon, name, lore and reason values.
		Set<String> reportPrompts = lib.getConfigurationAPI().getConfig().getConfigurationSection("predefined-reasons").getKeys(false);
		// Slot 40 is row 4, column 4 (40 / 9 = 4, remainder 4), which is the centre of the fifth
		// of the six rows.
		InventoryBuilder myInventory = new InventoryBuilder().title(lib.getMessagesAPI().getPluginMessage("prompts-container-title")).size(getSize(player))
				.border(getPromptBorder()).setItem(40, getPromptClose());
		for (String reportPrompt : reportPrompts) {
			// The slot is read as a string and parsed, so a value that is not numeric throws
			// NumberFormatException and the menu is not built.
			myInventory.setItem(Integer.parseInt(lib.getConfigurationAPI().getConfig()
					.getString("predefined-reasons." + reportPrompt + ".slot")), createReportPrompts(reportPrompt));
		}
		return myInventory.build(lib, player);
	}

	/**
	 * Material.getMaterial needs the exact material name from the "icon" value, and the
	 * "PromptSlot" tag repeats the slot that getInventory uses.
	 */
	public ItemBuilder createReportPrompts(String reportPrompt) {
		String itemMaterial = lib.getConfigurationAPI().getConfig().getString("predefined-reasons." + reportPrompt + ".icon");

		ItemBuilder promptItem = new ItemBuilder(Material.getMaterial(itemMaterial))
				.name(lib.getConfigurationAPI().getConfig().getString("predefined-reasons." + reportPrompt + ".name"))
				.lore(lib.getConfigurationAPI().getConfig().getStringList("predefined-reasons." + reportPrompt + ".lore"))
				.flag(ItemFlag.HIDE_ATTRIBUTES)
				.tagInt("PromptSlot",
						Integer.parseInt(lib.getConfigurationAPI().getConfig()
								.getString("predefined-reasons." + reportPrompt + ".slot")))
				.tagString("MTReport",
						lib.getConfigurationAPI().getConfig().getString("predefined-reasons." + reportPrompt + ".reason"));
		return promptItem;
	}

	public void setReporting(UUID reporter, UUID reported) {
		currentlyReporting.put(reporter, reported);
	}

	/**
	 * The click handler closes the menu when this barrier is clicked.
	 */
	private ItemStack getPromptClose() {
		return new ItemBuilder(Material.BARRIER).mnl("prompt-close").build(lib);
	}

	private ItemStack getPromptBorder() {
		Material pane = null;
		// Servers at major version 12 or below have only the generic STAINED_GLASS_PANE, whose
		// colour comes from the data value set below. Newer servers name each colour as its own
		// material.
		if (lib.getCompatibilityApi().getServerVersion().getMajor() <= 12) {
			pane = Material.matchMaterial("STAINED_GLASS_PANE");
		} else {
			pane = Material.matchMaterial("BLACK_STAINED_GLASS_PANE");
		}
		ItemBuilder paneItem = new ItemBuilder(pane);
		if (lib.getCompatibilityApi().getServerVersion().getMajor() <= 12) {
			paneItem = paneItem.data((byte) 15);
		}
		// The empty name leaves border panes without a visible label.
		return paneItem.name("").build(lib);
	}

	@Override
	public int getSize(Player player) {
		// 54 slots is six rows of nine.
		return 54;
	}

	@Override
	public int getUpdatingInterval() {
		return 10;
	}

	/**
	 * The menu is rebuilt every getUpdatingInterval() ticks of the container library, so config
	 * changes to the reasons show up while it is open.
	 */
	@Override
	public boolean requiresUpdating() {
		return true;
	}
}

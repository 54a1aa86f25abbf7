/*
 * Keeps reports and cached player heads in the "data" configuration, keyed by report id and player
 * UUID. New reports go under reports.<id>, and listing reads every entry back and filters it on
 * the handled flag. Accepting or rejecting sets the outcome, then resolve stamps the handler and
 * time and rewrites the entry through save under the same key. Each joining player gets a head
 * item cached under skulls.<uuid> for later display.
 */
package zenveza.mtreports.reports;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import raltetia.MTReports.mlib.classes.Registerable;
import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class ReportManager extends Registerable {

    public ReportManager(MLib lib) {
        super(lib);
    }

    public void createReport(UUID reported, UUID reporter, String reason) {
        Report report = new Report(reported, reporter, reason, lib);
        lib.getConfigurationAPI().getConfig("data").set("reports." + report.getReportId().toString(), report);

    }

    public List<Report> getReports(boolean open) {
        List<Report> reportsList = new ArrayList<>();
        // With no reports section yet there are no reports, so an empty list is returned rather
        // than iterating over null.
        if (lib.getConfigurationAPI().getConfig("data").getConfigurationSection("reports") == null) return reportsList;
        for (Object key : lib.getConfigurationAPI().getConfig("data").getConfigurationSection("reports").getKeys(false)) {
            Report report = (Report) lib.getConfigurationAPI().getConfig("data").get("reports." + key);
            // open=true keeps only unhandled reports, and open=false keeps only handled ones.
            if (open && !report.isHandled()) {
                reportsList.add(report);
            } else if (!open && report.isHandled()) {
                reportsList.add(report);
            }
        }
        return reportsList;


    }

    public Report getReport(String id) {
        // Null when no report is stored under that id.
        return (Report) lib.getConfigurationAPI().getConfig("data").get("reports." + id);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD, 1);
        SkullMeta skullMeta = (SkullMeta) playerHead.getItemMeta();
        // Servers from major version 13 set the owner by player, and older ones set it by name.
        if (lib.getCompatibilityApi().getServerVersion().getMajor() >= 13) {
            skullMeta.setOwningPlayer(event.getPlayer());
        } else {
            skullMeta.setOwner(event.getPlayer().getName());
        }
        playerHead.setItemMeta(skullMeta);
        // Overwritten on every join, so the cached head follows the latest login.
        lib.getConfigurationAPI().getConfig("data").set("skulls." + event.getPlayer().getUniqueId().toString(), playerHead);

    }

    public ItemStack getSkull(UUID uuid) {
        ItemStack skull = (ItemStack) lib.getConfigurationAPI().getConfig("data").get("skulls." + uuid.toString());
        // A player never seen joining gets an unowned head.
        if (skull == null) return new ItemStack(Material.PLAYER_HEAD);

        // A copy, so each list entry sets its own meta.
        return skull.clone();
    }

    public void save(Report report) {
        lib.getConfigurationAPI().getConfig("data").set("reports." + report.getReportId().toString(), report);

    }

    /**
     * The outcome is set before resolve, which then saves the whole report.
     */
    public void acceptReport(UUID handler, Report report) {
        report.setAccepted(true);
        resolve(handler, report);
    }

    public void rejectReport(UUID handler, Report report) {
        report.setAccepted(false);
        resolve(handler, report);

    }

    /**
     * Rewrites the entry under its existing id key, replacing the unhandled version.
     */
    public void resolve(UUID handler, Report report) {
        report.setHandledBy(handler);
        report.setHandled(true);
        report.setHandledAt(Instant.now().getEpochSecond());
        save(report);

    }


}

/*
 * Checks the plug-in's life cycle and command gate. It covers the files written on start, reports
 * and heads kept in data.yml across a stop and start, and reload reading config.yml and
 * messages.yml again. It also checks the help text, the refusal for a player who is not op, and
 * the usage line for an unknown subcommand or an extra argument.
 */
package zenveza.mtreports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.junit.jupiter.api.Test;

/**
 * Start, stop, reload, help, the permissions and the usage of /mtreports.
 */
class PluginTest extends ServerTestBase {

    @Test
    void startWritesTheConfigurationFiles() throws Exception {
        assertTrue(read("config.yml").contains("predefined-reasons:"));
        assertTrue(read("messages.yml").contains("reported:"));
    }

    @Test
    void reportsAndHeadsOutliveARestart() throws Exception {
        // Stopping writes data.yml, so the file holds the report when it is read.
        run("Alice /mtreport Bob cheating", "stop");
        String data = read("data.yml");
        assertTrue(data.contains("reason: cheating"), data);
        // Every offline player, Alice and Bob, must have an entry under skulls keyed by their
        // UUID.
        for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
            assertTrue(data.contains("skulls:") && data.contains("  " + player.getUniqueId() + ": "), data);
        }

        // start() alone builds a new server on the same folder, so Alice has to join again before
        // she can use commands.
        start();
        String list = run("join Alice", "Alice /mtreports", "look Alice");
        assertTrue(list.contains("  0 PLAYER_HEAD \"Bob\" | Reason: cheating | Reporter: Alice"), list);
    }

    @Test
    void helpListsTheCommands() {
        String help = run("Alice /mtreports help");
        assertTrue(help.startsWith("[Alice] MTReports commands:\n"), help);
        assertTrue(help.contains("[Alice] /mtreports check handled <player> - reports a player handled\n"), help);
    }

    @Test
    void reloadReadsTheFilesAgainAndKeepsTheReports() throws Exception {
        run("Alice /mtreport Bob cheating");
        // The replacements work only if these quoted texts are the defaults written at start; the
        // report itself lives in data.yml, which is left alone.
        write("config.yml", read("config.yml").replace("'&cHacking'", "'&cCheating tools'"));
        write("messages.yml", read("messages.yml").replace("'&8Open reports'", "'&8Reports to review'"));

        assertEquals("[Alice] MTReports reloaded.\n", run("Alice /mtreports reload"));
        // The reason menu shows the renamed reason in slot 20 right after the reload.
        assertTrue(run("Alice /mtreport Bob", "look Alice").contains(" 20 DIAMOND_SWORD \"Cheating tools\""));
        String list = run("Alice /mtreports", "look Alice");
        assertTrue(list.startsWith("Alice sees \"Reports to review\"\n  0 PLAYER_HEAD \"Bob\" | Reason: cheating"), list);
        run("stop");
        assertTrue(read("data.yml").contains("reason: cheating"));
    }

    @Test
    void eachSubcommandNeedsItsPermission() {
        // Bob is not op, so each subcommand, the bare one included, is refused, and no menu opens,
        // leaving Bob in his crafting view.
        for (String command : new String[] {"", " closed", " help", " reload", " check reports Alice", " check handled Alice"}) {
            assertEquals("[Bob] You do not have permission to do that.\n", run("Bob /mtreports" + command), command);
            assertTrue(run("look Bob").contains("Bob sees \"Crafting\""), command);
        }
        // Filing a report needs no op, unlike every /mtreports subcommand above.
        assertEquals("[Bob] You reported Alice for: spam\n", run("Bob /mtreport Alice spam"));
    }

    @Test
    void unknownSubcommandShowsTheUsage() {
        String usage = "[Alice] /mtreports [closed|help|reload|check reports <player>|check handled <player>]\n";
        assertEquals(usage, run("Alice /mtreports foo"));
        // "closed" takes no player name, so an extra word also gets the usage line.
        assertEquals(usage, run("Alice /mtreports closed Bob"));
    }
}

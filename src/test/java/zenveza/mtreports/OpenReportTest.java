/*
 * Drives the open-report list and the detail view of one report through the console that
 * ServerTestBase provides. Before each test, Bob chats twice, Alice reports him and Alice opens
 * the list, so slot 0 holds that one report. Each test then clicks the detail buttons (19 reject,
 * 21 teleport, 22 chat history, 23 vanish, 25 accept, 40 close). It checks the chat replies, the
 * list that opens again, and, after a stop, what data.yml holds.
 */
package zenveza.mtreports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * /mtreports and the detail view of one open report, with its buttons.
 */
class OpenReportTest extends ServerTestBase {

    @BeforeEach
    void reportBobAndOpenIt() {
        // The two chat lines come before the report, so the chat history book has messages to
        // show.
        run("chat Bob first message", "chat Bob second message", "Alice /mtreport Bob cheating", "Alice /mtreports");
    }

    @Test
    void listShowsOneHeadPerOpenReport() {
        String list = run("look Alice");
        assertTrue(list.startsWith("Alice sees \"Open reports\"\n  0 PLAYER_HEAD \"Bob\" | Reason: cheating | Reporter: Alice | Date: "), list);
        assertTrue(list.contains(" | Status: Pending\n"), list);
        // A second report would fill slot 1, so this checks that one report gives one head.
        assertFalse(list.contains("  1 "), list);
    }

    @Test
    void clickingAReportOpensItsDetailViewWhichKeepsWorkingAfterARefresh() {
        // Twenty ticks pass before the look, so the view is checked after any refresh scheduled
        // within that time.
        String view = run("click Alice 0", "tick 20", "look Alice");
        assertTrue(view.startsWith("Alice sees \"Report\"\n"), view);
        assertTrue(view.contains("  4 PLAYER_HEAD \"Bob\" | Reason: cheating | Reporter: Alice"), view);
        assertTrue(view.contains(" 19 PLAYER_HEAD \"Reject\""), view);
        assertTrue(view.contains(" 21 ENDER_PEARL \"Teleport\" | Teleport to Bob"), view);
        assertTrue(view.contains(" 22 BOOK \"Chat history\" | Last messages of Bob: | - first message | - second message\n"), view);
        assertTrue(view.contains(" 23 FEATHER \"Vanish\""), view);
        assertTrue(view.contains(" 25 PLAYER_HEAD \"Accept\" | Accept the report against Bob"), view);
        assertTrue(view.contains(" 40 BARRIER \"Close\""), view);
        assertTrue(view.contains(" 36 BLACK_STAINED_GLASS_PANE"), view);
    }

    @Test
    void chatHistoryBookHoldsTheLastTenMessagesOneLineEach() {
        // With the two messages from setup, messages 3 to 11 make eleven in all; the book keeps
        // only the last ten, so "first message" drops out.
        for (int i = 3; i <= 11; i++) run("chat Bob message " + i);
        run("click Alice 0");
        // Takes Alice as the first entry of getOfflinePlayers, so this relies on her coming before
        // Bob there.
        List<String> lore = Bukkit.getOfflinePlayers()[0].getPlayer().getOpenInventory().getTopInventory().getItem(22).getItemMeta().getLore();
        // One header line plus ten messages gives 11 lore lines, with "second message" at index 1
        // and "message 11" at index 10.
        assertEquals(11, lore.size(), lore.toString());
        assertTrue(lore.get(1).endsWith("second message") && lore.get(10).endsWith("message 11"), lore.toString());
    }

    @Test
    void acceptHandlesTheReportAndReopensTheList() throws Exception {
        assertEquals("[Alice] The report against Bob was accepted.\n", run("click Alice 0", "click Alice 25"));
        assertEquals("Alice sees \"Open reports\"\n", run("look Alice"));
        // The server is stopped first, so that data.yml has been written before it is read.
        run("stop");
        String data = read("data.yml");
        assertTrue(data.contains("accepted: true") && data.contains("handled: true"), data);
    }

    @Test
    void rejectHandlesTheReportAndReopensTheList() throws Exception {
        assertEquals("[Alice] The report against Bob was rejected.\n", run("click Alice 0", "click Alice 19"));
        assertEquals("Alice sees \"Open reports\"\n", run("look Alice"));
        run("stop");
        String data = read("data.yml");
        assertTrue(data.contains("accepted: false") && data.contains("handled: true"), data);
    }

    @Test
    void teleportMovesTheViewerToTheReportedPlayerWhileOnline() {
        assertEquals("[Alice] Teleported to Bob.\n", run("click Alice 0", "click Alice 21"));
        // Swapping the name makes the two position lines equal only when Alice stands where Bob
        // does.
        assertEquals(run("where Bob").replace("Bob", "Alice"), run("where Alice"));

        // Bob's leave message is removed, so that only the reply to the click is compared.
        assertEquals("[Alice] Bob is not online.\n", run("quit Bob", "click Alice 21").replace("Bob left the game\n", ""));
    }

    @Test
    void vanishRunsTheVanishCommandAsTheViewer() {
        // No plug-in of the stand-in server has the command, so the server answers so.
        assertEquals("[Alice] Unknown command. Type \"/help\" for help.\n", run("click Alice 0", "click Alice 23"));
    }

    @Test
    void closeGoesBackToTheListAndLeavesTheReportOpen() {
        // Closing prints nothing, and the report stays open in the list.
        assertEquals("", run("click Alice 0", "click Alice 40"));
        assertTrue(run("look Alice").startsWith("Alice sees \"Open reports\"\n  0 PLAYER_HEAD \"Bob\""));
    }

    @Test
    void reportHandledElsewhereIgnoresTheButtons() {
        // Carol and Alice both have the same report open, and Carol accepts it first; Alice's
        // later clicks must then print nothing, and the closed list names Carol as the handler.
        run("join Carol", "op Carol", "Carol /mtreports", "click Carol 0", "click Alice 0", "click Carol 25");
        assertEquals("", run("click Alice 19", "click Alice 21"));
        assertTrue(run("Alice /mtreports closed", "look Alice").contains("Status: Accepted | Handled by: Carol"));
    }
}

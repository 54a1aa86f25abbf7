/*
 * Checks the list views other than the open list: closed reports, reports against a player,
 * reports handled by a player, and paging across two pages. Reports are filed and handled with
 * reportBob, which drives Alice's open list and detail buttons, so each handled report names Alice
 * as its handler. One test edits data.yml between a stop and a start, so that the time taken is a
 * known value.
 */
package zenveza.mtreports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The lists of handled reports, of reports against a player and handled by a player, and paging.
 */
class ReportListsTest extends ServerTestBase {

    /**
     * Files the reports against Bob and handles them in order, from Alice's list: true accepts,
     * false rejects, null leaves it open.
     */
    private void reportBob(String reason, Boolean accept) {
        run("Alice /mtreport Bob " + reason);
        // Slot 25 accepts and slot 19 rejects, and each time the report in slot 0 is the one
        // handled; the close leaves Alice with no menu open for the next command.
        if (accept != null) run("Alice /mtreports", "click Alice 0", "click Alice " + (accept ? 25 : 19), "close Alice");
    }

    @Test
    void closedListShowsStatusHandlerDatesAndTimeTaken() throws Exception {
        reportBob("cheating", true);
        reportBob("spam", false);
        reportBob("griefing", null);
        run("stop");
        // As if handled 1 hour and 5 minutes after being filed.
        String data = read("data.yml");
        // The cheating report is handled first, so its handledAt comes first; starting the digits
        // at 1 to 9 skips a value of 0.
        Matcher handledAt = Pattern.compile("handledAt: ([1-9]\\d*)").matcher(data);
        assertTrue(handledAt.find(), data);
        // Every reportedAt becomes that handledAt minus 3900, so the accepted report took 3900
        // seconds, shown as "1 hour and 5 minutes".
        write("data.yml", data.replaceAll("reportedAt: \\d+", "reportedAt: " + (Long.parseLong(handledAt.group(1)) - 3900)));
        start();

        String list = run("join Alice", "Alice /mtreports closed", "look Alice");
        assertTrue(list.contains("Alice sees \"Closed reports\"\n"), list);
        assertTrue(list.matches("(?s).*\"Bob\" \\| Reason: cheating \\| Reporter: Alice \\| Date: [^|]+ \\| Status: Accepted"
                + " \\| Handled by: Alice \\| Closed: [^|]+ \\| Time taken: 1 hour and 5 minutes\n.*"), list);
        assertTrue(list.contains("Reason: spam | Reporter: Alice"), list);
        assertTrue(list.contains("Status: Rejected | Handled by: Alice"), list);
        // The griefing report is still open, so it stays out of the closed list.
        assertFalse(list.contains("griefing"), list);
    }

    @Test
    void reportsAgainstAPlayerListOpenOnesFirst() {
        reportBob("cheating", true);
        reportBob("spam", null);
        // Neither line files a report against Bob: the first is refused as a self-report, and the
        // second names Alice.
        run("Alice /mtreport Alice x", "Bob /mtreport Alice flying");

        String list = run("Alice /mtreports check reports bob", "look Alice");
        assertTrue(list.startsWith("Alice sees \"Reports against Bob\"\n"), list);
        // The open spam report is in slot 0, and the accepted cheating report follows it in slot
        // 1.
        assertTrue(list.contains("  0 PLAYER_HEAD \"Bob\" | Reason: spam | Reporter: Alice | Date: "), list);
        assertTrue(list.contains(" | Status: Pending\n  1 PLAYER_HEAD \"Bob\" | Reason: cheating"), list);
        assertTrue(list.contains("Status: Accepted | Handled by: Alice"), list);
        assertFalse(list.contains("flying") || list.contains("  2 "), list);
    }

    @Test
    void reportsHandledByAPlayer() {
        reportBob("cheating", false);
        reportBob("spam", null);

        // The subcommand words match in any case.
        String list = run("Alice /mtreports CHECK Handled Alice", "look Alice");
        assertTrue(list.startsWith("Alice sees \"Reports handled by Alice\"\n"), list);
        assertTrue(list.contains("  0 PLAYER_HEAD \"Bob\" | Reason: cheating | Reporter: Alice | Date: "), list);
        assertTrue(list.contains("Status: Rejected | Handled by: Alice"), list);
        assertFalse(list.contains("spam"), list);
        // Bob has handled nothing, so the view has a title and no items.
        assertEquals("Alice sees \"Reports handled by Bob\"\n", run("Alice /mtreports check handled Bob", "look Alice"));
    }

    @Test
    void checkNeedsAKnownName() {
        assertEquals("[Alice] Please name the player to check.\n[Alice] Please name the player to check.\n",
                run("Alice /mtreports check reports", "Alice /mtreports check handled"));
        assertEquals("[Alice] No player named Zed has been seen here.\n[Alice] No player named Zed has been seen here.\n",
                run("Alice /mtreports check reports Zed", "Alice /mtreports check handled Zed"));
        assertTrue(run("look Alice").contains("\"Crafting\""));
    }

    @Test
    void handledByViewOpenedAfterAnAgainstViewShowsTheHandler() {
        reportBob("cheating", true);
        run("Alice /mtreports check reports Bob");
        // Bob was only the reported player there, so the handled-by-Bob view stays empty.
        assertEquals("Alice sees \"Reports handled by Bob\"\n", run("Alice /mtreports check handled Bob", "look Alice"));
    }

    @Test
    void eachReportAgainstTheSamePlayerShowsItsOwnText() {
        reportBob("cheating", true);
        reportBob("spam", true);
        String list = run("Alice /mtreports closed", "look Alice");
        assertTrue(list.contains("Reason: cheating") && list.contains("Reason: spam"), list);
        list = run("Alice /mtreports check reports Bob", "look Alice");
        assertTrue(list.contains("Reason: cheating") && list.contains("Reason: spam"), list);
    }

    @Test
    void longListsTurnPages() {
        // Forty open reports overflow the first page, which holds 36 heads in slots 0 to 35 and
        // the next arrow in 44.
        for (int i = 1; i <= 40; i++) run("Alice /mtreport Bob reason" + i);
        String first = run("Alice /mtreports", "look Alice");
        assertTrue(first.contains(" 35 PLAYER_HEAD") && first.contains(" 44 ARROW \"Next page\""), first);
        assertFalse(first.contains(" 36 "), first);

        String second = run("click Alice 44", "look Alice");
        // The other four land in slots 0 to 3, with the previous arrow in 36 and no next arrow.
        assertTrue(second.contains("  3 PLAYER_HEAD") && second.contains(" 36 ARROW \"Previous page\""), second);
        assertFalse(second.contains("  4 ") || second.contains(" 44 "), second);
        for (int i = 1; i <= 40; i++) {
            // Each reason is on exactly one page; the trailing space keeps "reason1" from matching
            // "reason10".
            assertTrue(first.contains("Reason: reason" + i + " ") != second.contains("Reason: reason" + i + " "), "reason" + i);
        }

        // Going back gives the first page exactly as before.
        assertEquals(first, run("click Alice 36", "look Alice"));
    }

    @Test
    void openListPicksUpNewReports() {
        run("Alice /mtreports");
        assertFalse(run("look Alice").contains("PLAYER_HEAD"));
        // Ten ticks pass so that Alice's open list, already shown, can pick up the new report.
        run("Bob /mtreport Alice spam", "tick 10");
        assertTrue(run("look Alice").contains("  0 PLAYER_HEAD \"Alice\" | Reason: spam"));
    }
}

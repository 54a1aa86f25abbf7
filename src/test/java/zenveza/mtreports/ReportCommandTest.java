/*
 * Covers /mtreport in three cases: a typed reason, the refusals, and the reason menu that opens
 * when only a name is given. Replies are compared with the exact chat lines, and Alice's open list
 * shows whether a report was filed.
 */
package zenveza.mtreports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * /mtreport: with a typed reason, through the reason menu, and its errors.
 */
class ReportCommandTest extends ServerTestBase {

    @Test
    void reportWithTypedReasonIsFiledAndListed() {
        // The name is matched without regard to case, and the reply uses the stored spelling; the
        // reason keeps every word after the name.
        assertEquals("[Bob] You reported Alice for: spamming the chat\n", run("Bob /mtreport alice spamming the chat"));
        assertTrue(run("Alice /mtreports", "look Alice").contains("0 PLAYER_HEAD \"Alice\" | Reason: spamming the chat | Reporter: Bob"));
    }

    @Test
    void reportErrorsFileNothing() {
        // "BOB" is Bob in other letters, so the self-report check also ignores case.
        assertEquals("[Bob] You cannot report yourself.\n", run("Bob /mtreport BOB cheating"));
        assertEquals("[Bob] No player named Zed has been seen here.\n", run("Bob /mtreport Zed cheating"));
        // An unknown name is refused before any reason menu opens.
        assertEquals("[Bob] No player named Zed has been seen here.\n", run("Bob /mtreport Zed"));
        assertEquals("[Bob] Name the player you want to report.\n", run("Bob /mtreport"));
        // None of the refused commands filed a report, so Alice's open list has no heads.
        assertFalse(run("Alice /mtreports", "look Alice").contains("PLAYER_HEAD"));
    }

    @Test
    void nameAloneOpensTheReasonMenuAndAReasonFilesTheReport() {
        String menu = run("Bob /mtreport Alice", "look Bob");
        assertTrue(menu.contains("Bob sees \"Choose a reason\""), menu);
        assertTrue(menu.contains(" 20 DIAMOND_SWORD \"Hacking\" | Cheats, hacked clients"), menu);
        assertTrue(menu.contains(" 22 PAPER \"Chat abuse\""), menu);
        assertTrue(menu.contains(" 40 BARRIER \"Close\""), menu);

        // The border does nothing; a reason files the report with the reason of its tag.
        assertEquals("", run("click Bob 0"));
        assertEquals("[Bob] You reported Alice for: Chat abuse\n", run("click Bob 22"));
        // Choosing a reason also closes the menu.
        assertTrue(run("look Bob").contains("Bob sees \"Crafting\""));
        assertTrue(run("Alice /mtreports", "look Alice").contains("Reason: Chat abuse | Reporter: Bob"));
    }

    @Test
    void barrierClosesTheReasonMenuWithoutReport() {
        // Closing with the barrier prints nothing.
        assertEquals("", run("Bob /mtreport Alice", "click Bob 40"));
        assertTrue(run("look Bob").contains("Bob sees \"Crafting\""));
        assertFalse(run("Alice /mtreports", "look Alice").contains("PLAYER_HEAD"));
    }
}

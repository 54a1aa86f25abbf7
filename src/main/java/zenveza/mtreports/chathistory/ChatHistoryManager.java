/*
 * Remembers each player's last ten chat lines from chat events and hands out copies of them by
 * UUID. A player's list is created on their first message, and this class never removes it.
 */
package zenveza.mtreports.chathistory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import raltetia.MTReports.mlib.classes.Registerable;
import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatHistoryManager extends Registerable {

    private static final int KEPT_MESSAGES = 10;

    // Player UUID --> their last messages, oldest first
    private Map<UUID, LinkedList<String>> messages = new ConcurrentHashMap<>();

    public ChatHistoryManager(MLib lib) {
        super(lib);
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        // Chat events come off the main thread, so each player's list is guarded by itself.
        LinkedList<String> playerMessages = messages.computeIfAbsent(event.getPlayer().getUniqueId(), uuid -> new LinkedList<>());
        synchronized (playerMessages) {
            playerMessages.add(event.getMessage());
            // An eleventh message drops the oldest, so messages 2 to 11 remain.
            if (playerMessages.size() > KEPT_MESSAGES) playerMessages.removeFirst();
        }
    }

    public List<String> getMessages(UUID uuid) {
        LinkedList<String> playerMessages = messages.get(uuid);
        // Players who have never chatted get a new, empty list.
        if (playerMessages == null) return new ArrayList<>();
        synchronized (playerMessages) {
            // The copy is made under the lock, so callers can iterate it while new chat arrives.
            return new ArrayList<>(playerMessages);
        }
    }

}

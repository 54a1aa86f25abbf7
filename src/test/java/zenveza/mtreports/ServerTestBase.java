package zenveza.mtreports;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with the plug-in in a fresh folder, where Alice (an op) and Bob
 * have joined, and drives it through its console.
 */
public abstract class ServerTestBase {

    @TempDir
    protected File dir;
    protected CraftServer server;
    private ByteArrayOutputStream output;

    @BeforeEach
    void startAndJoin() {
        start();
        // Alice is made op for every permission; Bob stays a plain player.
        run("join Alice", "join Bob", "op Alice");
    }

    @AfterEach
    void stopServer() {
        // Stops whichever server start() made last, including one started inside a test.
        server.stop();
    }

    protected void start() {
        output = new ByteArrayOutputStream();
        server = new CraftServer(dir, new PrintStream(output, true));
    }

    protected void restart() {
        server.stop();
        start();
    }

    /**
     * Types the console lines and returns what they printed; any error on the server fails the test.
     */
    protected String run(String... lines) {
        // start() replaces output, so offsets count from the latest start.
        int from = output.toString().length();
        for (String line : lines) server.handleLine(line);
        String printed = output.toString().substring(from);
        // Any line tagged [Server] counts as a server error.
        assertFalse(printed.contains("[Server]"), printed);
        return printed;
    }

    protected Path pluginFile(String name) {
        return new File(dir, "plugins/MTReports/" + name).toPath();
    }

    protected String read(String name) throws IOException {
        return new String(Files.readAllBytes(pluginFile(name)), StandardCharsets.UTF_8);
    }

    protected void write(String name, String text) throws IOException {
        Files.write(pluginFile(name), text.getBytes(StandardCharsets.UTF_8));
    }
}

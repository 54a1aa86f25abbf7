// Stand-in for CraftBukkit's Main: starts the stand-in server in the working directory and reads its console from standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_16_R1.CraftServer;

public final class Main {

	private Main() {
	}

	public static void main(String[] args) throws IOException {
		CraftServer server = new CraftServer(new File("."), System.out);
		System.out.println("Stand-in server 1.16.1 started. " + CraftServer.HINT);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.handleLine(line)) {
		}
		server.stop();
	}
}

/*
 * Serves as the plugin entry point: on enable it builds the MLib helper, then creates and
 * registers the report and chat history managers, five menu containers and two commands. The order
 * follows the constructor dependencies. The managers come before the containers that use them,
 * OpenReportContainer comes before OpenReportsContainer, and the prompt and player-report
 * containers come before the commands that are given them.
 */
package zenveza.mtreports.main;

import raltetia.MTReports.mlib.main.MLib;

import org.bukkit.plugin.java.JavaPlugin;

import zenveza.mtreports.chathistory.ChatHistoryManager;
import zenveza.mtreports.commands.ReportCommand;
import zenveza.mtreports.commands.ReportsCommand;
import zenveza.mtreports.containers.ClosedReportsContainer;
import zenveza.mtreports.containers.OpenReportContainer;
import zenveza.mtreports.containers.OpenReportsContainer;
import zenveza.mtreports.containers.ReportPromptsContainer;
import zenveza.mtreports.containers.ReportsVsPlayerContainer;
import zenveza.mtreports.reports.ReportManager;

public class MTReports extends JavaPlugin {

	private MLib lib;

	@Override
	public void onEnable() {
		this.lib = new MLib(this);
		// requireAll runs before any manager, container or command is built.
		this.lib.getConfigurationAPI().requireAll();

		ReportManager reportManager = new ReportManager(lib);
		reportManager.register();

		ChatHistoryManager chatHistoryManager = new ChatHistoryManager(lib);
		chatHistoryManager.register();

		// The one registered instance is shared with OpenReportsContainer, which is passed it
		// below.
		OpenReportContainer openReportContainer = new OpenReportContainer(lib, reportManager, chatHistoryManager);
		openReportContainer.register();
		new OpenReportsContainer(lib, reportManager, openReportContainer).register();

		new ClosedReportsContainer(lib, reportManager).register();

		ReportPromptsContainer reportPromptsContainer = new ReportPromptsContainer(lib, reportManager);
		reportPromptsContainer.register();

		ReportsVsPlayerContainer reportsVsPlayerContainer = new ReportsVsPlayerContainer(lib, reportManager);
		reportsVsPlayerContainer.register();

		new ReportsCommand(lib, reportsVsPlayerContainer).register();
		new ReportCommand(lib, reportManager, reportPromptsContainer).register();
	}

}

/*
 * Data holder for one player report, with Lombok-generated accessors and constructors; the outcome
 * fields at the end keep their defaults until the report is handled.
 */
package zenveza.mtreports.reports;

import java.time.Instant;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import raltetia.MTReports.mlib.main.MLib;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Report {

    /**
     * Gives each new report a random id and an epoch-second timestamp, and starts it unhandled.
     */
    public Report(UUID reported, UUID reporter, String reason, MLib lib) {
        this.reportId = UUID.randomUUID();
        this.reported = reported;
        this.reporter = reporter;
        this.reason = reason;
        this.reportedAt = Instant.now().getEpochSecond();
        this.handled = false;
    }

    private UUID reportId;
    private UUID reported;
    private UUID reporter;
    private String reason;

    private long reportedAt;
    private boolean handled;

    private boolean accepted;
    private UUID handledBy;
    private long handledAt;
}

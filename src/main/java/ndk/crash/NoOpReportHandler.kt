/*
 * A ReportHandler whose handle call does nothing with the worker or the target.
 */
package ndk.crash

import core.Worker

internal class NoOpReportHandler :
    ReportHandler {
    override fun handle(sdkCore: Worker, reportTarget: ReportTarget) {
        // no-op
    }
}

/*
 * Exposes the shared Logging object's log level and visual log level as DebugSettings and forwards
 * listener registration to it. Each new instance resets those shared levels to WARN and NONE.
 */
package app.logging

import com.onesignal.debug.internal.logging.Logging
import debug.DebugSettings
import debug.LogLevel
import debug.LogListener

class LogSettings : DebugSettings {
  override var logLevel: LogLevel
    get() = Logging.logLevel
    set(value) {
      Logging.logLevel = value
    }
  
  override var alertLevel: LogLevel
    get() = Logging.visualLogLevel
    set(value) {
      Logging.visualLogLevel = value
    }
  
  init {
    logLevel = LogLevel.WARN
    alertLevel = LogLevel.NONE
  }
  
  override fun addLogListener(listener: LogListener) {
    Logging.addListener(listener)
  }
  
  override fun removeLogListener(listener: LogListener) {
    Logging.removeListener(listener)
  }
}

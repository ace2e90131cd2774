/*
 * Holds a DeviceConnectionProvider for callers and adds no behavior.
 */
package app.usecase

import app.repository.DeviceConnectionProvider

class ConnectionHolderAlt(val connectionRepository: DeviceConnectionProvider)

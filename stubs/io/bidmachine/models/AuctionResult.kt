// Stand-in for BidMachine's auction result (outside code, not served by the registry).
package io.bidmachine.models

class AuctionResult(val id: String, val price: Double, val creativeId: String?)

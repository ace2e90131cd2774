/*
 * Turns a JSON bid response into a ParsedBid holding the first bid's markup and size. Two optional
 * encoded payloads in the bid's ext object are each decoded through PayloadDecoder and parsed as
 * JSON. Any failure makes the parser return null instead of throwing.
 */
package com.tappx.ads;

import org.json.JSONObject;

public class BidResponseParser {

    private static JSONObject decodeScpPayload(JSONObject ext) {
        try {
            String scpBase64 = ext.getString("scp");
            byte[] decodedBytes = PayloadDecoder.decode(scpBase64);
            // The decoded bytes are turned into text with the platform default charset.
            String jsonString = new String(decodedBytes);
            return new JSONObject(jsonString);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only the first seatbid and its first bid are read. A missing array, a missing adm or
     * malformed JSON throws inside the try block, and the method returns null.
     */
    public ParsedBid parseBidResponse(String jsonResponse) {
        try {
            JSONObject root = new JSONObject(jsonResponse);

            JSONObject seatbid = root.getJSONArray("seatbid")
                    .getJSONObject(0);

            JSONObject bid = seatbid.getJSONArray("bid")
                    .getJSONObject(0);

            JSONObject ext = bid.optJSONObject("ext");

            String adm = bid.getString("adm");
            // -1 marks an absent width or height.
            int width = bid.optInt("w", -1);
            int height = bid.optInt("h", -1);

            // Blank markup means there is no usable ad, so there is no ParsedBid.
            if (adm.trim().isEmpty()) {
                return null;
            }


            JSONObject scpDecoded = null;
            JSONObject scbDecoded = null;

            // A payload that fails to decode stays null without rejecting the whole bid.
            if (ext != null) {
                if (ext.has("scp") && !ext.isNull("scp")) {
                    scpDecoded = decodeScpPayload(ext);
                }
                if (ext.has("scb") && !ext.isNull("scb")) {
                    scbDecoded = decodeScbPayload(ext);
                }
            }

            // The constructor takes the scb payload before the scp payload.
            return new ParsedBid(adm, scbDecoded, scpDecoded, width, height);

        } catch (Exception e) {
            return null;
        }
    }
    private static JSONObject decodeScbPayload(JSONObject ext) {
        try {
            String scbBase64 = ext.getString("scb");
            byte[] scbBytes = PayloadDecoder.decode(scbBase64);
            String scbJson = new String(scbBytes);
            return new JSONObject(scbJson);
        } catch (Exception e) {
            return null;
        }
    }
}

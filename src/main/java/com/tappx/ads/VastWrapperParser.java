package com.tappx.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Parsing auxiliary class.
 *
 */
public final class VastWrapperParser extends VastBaseParser {

    /**
     * wrapperDepth counts wrapper fetches for this parser instance and is never decremented. The
     * limit is therefore the total across recursive calls, five by default.
     */
    public final MediaTypeFilter config;
    public int maxWrapperDepth = 5;
    public int wrapperDepth;

    public VastWrapperParser(Context context, ScreenInfo screenInfo, MediaTypeFilter config) {
        super(context, screenInfo);
        this.config = config;
    }

    /**
     * Returns the first usable ad, following wrappers recursively, or null. The list holds the
     * error trackers collected so far. It is mutated by the inline branch and receives the error
     * reports.
     */
    public final VastAd parseVast(final String content, ArrayList list) {
        final Context context = this.context;
        final VastDocument doc = new VastDocument();
        try {
            doc.parse2(content);
        } catch (Exception e) {
            Logger2.log("Parse failed", e);
            EventSender.send(list, ErrorCode.XML_PARSING_ERROR, null, null, context);
            return null;
        }

        final List<VastEntry> ads = doc.getAds();
        // An empty ad list with no error element returns null without reporting anything.
        if (ads.isEmpty() && doc.getError() != null) {
            // An empty response reached through a wrapper is reported differently from an empty
            // top-level response.
            ErrorCode code = wrapperDepth > 0
                    ? ErrorCode.NO_AD_AFTER_WRAPPER
                    : ErrorCode.UNDEFINED_ERROR;
            EventSender.send(Collections.singletonList(doc.getError()), code, null, null, context);
            return null;
        }

        boolean impressionsEmpty = false;
        VastAd ad;
        for (VastEntry item : ads) {
            ad = null;

            // entries with a sequence of 2 or more are skipped
            final String sequence = XmlUtils.getAttribute(item.node, "sequence");
            if (!TextUtils.isEmpty(sequence)) {
                try {
                    // A sequence value that is not a number is treated as if it were absent.
                    if (Integer.parseInt(sequence) >= 2) {
                        continue;
                    }
                } catch (final NumberFormatException ignored) {
                }
            }

            final MediaTypeFilter adConfig = this.config;
            final Node inlineNode = XmlUtils.selectFirstChild(item.node, "InLine");
            final VastAdNode inline = inlineNode != null ? new VastAdNode(inlineNode) : null;

            // try to get the best creative from the main AD object.
            if (inline != null) {
                // The first creative with a usable media file wins, and the rest are ignored.
                for (final VastCreative info : (ArrayList<VastCreative>) inline.getCreatives()) {
                    final List mediaFiles = info.getMediaFiles();

                    // filter some of the media types.
                    final ArrayList filteredMedia = new ArrayList(mediaFiles);

                    // calculate the best media having at least one suitable creative.
                    double bestFit = Double.POSITIVE_INFINITY;

                    String bestMediaUrl = null;

                    // A media file is removed from the list for an unsupported type or missing
                    // URL. Bad dimensions only skip it.
                    for (Iterator iterator = filteredMedia.iterator(); iterator.hasNext(); ) {
                        final NodeHolder nextMedia = (NodeHolder) iterator.next();

                        final String mimeType = XmlUtils.getAttribute(nextMedia.node, "type");
                        final String celUrl = XmlUtils.getTextContent(nextMedia.node);

                        // Not a suitable MediaFile, so we remove it from the list and skip
                        if (!MediaTypeFilter.SUPPORTED_VIDEO_TYPES.contains(mimeType) || celUrl == null) {
                            iterator.remove();
                            continue;
                        }

                        final Integer videoWidth = XmlUtils.getIntAttribute(nextMedia.node, "width");
                        final Integer videoHeight = XmlUtils.getIntAttribute(nextMedia.node, "height");

                        if (videoWidth == null || videoWidth <= 0 || videoHeight == null || videoHeight <= 0) {
                            continue;
                        }

                        // check if the ratio is better than the last one
                        double bestRatio = adConfig.scoreDimensions(videoWidth, videoHeight);
                        // A lower score is a better fit. A strict comparison keeps the first file
                        // on a tie.
                        if (bestRatio < bestFit) {
                            bestFit = bestRatio;
                            bestMediaUrl = celUrl;
                        }
                    }

                    // no suitable media file in this creative, try the next one
                    if (bestMediaUrl == null) {
                        continue;
                    }

                    ad = new VastAd();

                    ad.addImpressions(inline.getImpressions());

                    VastBaseParser.mergeCreative(info, ad);


                    ad.setExtras(info.getContent());

                    // The chosen media URL is stored as the ad id.
                    ad.setAdId(bestMediaUrl);

                    VastAd vastAd = ad;
                    ArrayList lameList = inline.getCompanionTrackings();
                    // Selects companion tracks of kind 1 and then kind 2 from the same list.
                    adConfig.selectTracks(vastAd, lameList, 1);

                    adConfig.selectTracks(vastAd, lameList, 2);

                    ad.addTimeEvents(VastBaseParser.collectTimeEvents(lameList));

                    // The inline error trackers are appended to the caller's list, which also
                    // becomes the ad's tracking events.
                    list.addAll(inline.getErrorTrackers());
                    ad.addTrackingEvents(list);

                    VastBaseParser.mergeElement(inline, ad);

                    break;
                }
            }

            // an ad without impressions is dropped and reported as a parsing error at the end
            if (ad != null && ad.getImpressions().isEmpty()) {
                ad = null;
                impressionsEmpty = true;
                continue;
            }


            if (ad != null) {
                return ad;
            }

            // try to get the best creative from the linked wrapper
            final VastAdNode d = this.getWrapper(item.node);
            if (d != null) {
                // A copy is made so wrapper error trackers do not leak into sibling entries.
                ArrayList socialList = new ArrayList(list);

                socialList.addAll(d.getErrorTrackers());

                String impressionUrl = this.getImpressionUrl(d);
                String response = null;
                if (impressionUrl != null) {
                    // follow the wrapper's ad tag, up to the maximum wrapper depth
                    if (wrapperDepth < maxWrapperDepth) {
                        try {
                            // Depth is incremented before fetching, so a failed fetch still uses
                            // up a level.
                            ++wrapperDepth;

                            response = this.fetchUrl(impressionUrl);
                        } catch (final Exception e) {
                            Logger2.log("Invalid redirect", e);
                            if (!socialList.isEmpty()) {
                                // A fetch failure is reported only when there are trackers to
                                // notify. Parsing then moves on to the next entry.
                                EventSender.send(socialList, ErrorCode.WRAPPER_TIMEOUT, null, null, context);
                            }
                        }
                    }
                }

                if (response != null) {
                    // Recurses with the combined trackers. The nested call reports its own errors.
                    ad = this.parseVast(response, socialList);

                    // merge any data from the original wrapper
                    if (ad != null) {
                        // add the original impressions
                        ad.addImpressions(d.getImpressions());

                        for (final VastCreative creative : (ArrayList<VastCreative>) d.getCreatives()) {
                            VastBaseParser.mergeCreative(creative, ad);
                        }

                        VastBaseParser.mergeElement(d, ad);

                        ArrayList events = d.getCompanionTrackings();
                        if (!ad.hasCreatives()) {
                            // no creatives yet, so build them from the wrapper's companion trackings
                            ad.addCreatives(createCreative(events, 1, false), createCreative(events, 2, false));
                        } else {
                            // merge the wrapper's tracking-only companion events into both creatives
                            final Companion clickThroughTracking = ad.getCreative(2);
                            final Companion impressionTracking = ad.getCreative(1);
                            if (clickThroughTracking != null && impressionTracking != null) {
                                for (final VastCompanionTracking acb : (ArrayList<VastCompanionTracking>) events) {
                                    final XmlHelper helper = acb.helper;
                                    // Only companions with no static, HTML or iframe resource
                                    // carry pure tracking, and those are merged into both
                                    // creatives.
                                    if (TextUtils.isEmpty(helper.getStaticResource()) && TextUtils.isEmpty(helper.getHtmlResource()) && TextUtils.isEmpty(helper.getIframeResource())) {
                                        clickThroughTracking.addClickTrackings(acb.getClickTrackings());
                                        clickThroughTracking.addTrackingEvents(acb.getTrackingEvents());

                                        impressionTracking.addClickTrackings(acb.getClickTrackings());
                                        impressionTracking.addTrackingEvents(acb.getTrackingEvents());
                                    }
                                }
                            }
                        }

                        // Wrapper time events are used only when the inner ad has no extras.
                        if (ad.getExtras().isEmpty()) {
                            ad.addTimeEvents(collectTimeEvents(events));
                        }
                    }
                }

                if (ad != null) {
                    return ad;
                }
            }
        }

        // Reported only when at least one ad was dropped for lacking impressions and nothing else
        // succeeded.
        if (impressionsEmpty) {
            EventSender.send(list, ErrorCode.XML_PARSING_ERROR, null, null, context);
        }

        return null;
    }

    /**
     * Start a connection to an URL to fetch an HTTP response.
     *
     * @param url The URL to request the data.
     * @return The result in text format.
     * @throws Exception If the data could not be fetched.
     */
    private String fetchUrl(String url) throws Exception {
        // The stream and the connection are released in finally even when reading throws. The read
        // error itself still propagates.
        InputStream inputStream = null;

        HttpURLConnection connection = null;
        String result;
        try {
            connection = ConnectionFactory.openConnection(url);
            inputStream = new BufferedInputStream(connection.getInputStream());

            //noinspection UnnecessaryLocalVariable
            final String data = StreamReader2.readString(inputStream);
            result = data;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final Exception ignored) {
                    // suppress this exception
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }

    /**
     * Reads the VASTAdTagURI provided by the wrapper.
     *
     * @param node The holder for the wrapped data.
     * @return The URL text, or {@literal null} if there is none.
     */
    private String getImpressionUrl(final VastAdNode node) {
        // Assumes data holds the Wrapper element node.
        Node tagUriNode = (Node) node.data;

        Node firstChild = XmlUtils.selectFirstChild(tagUriNode, "VASTAdTagURI");

        String url = XmlUtils.getTextContent(firstChild);
        return url;
    }

    /**
     * Gets the Wrapper data from the holder, if present
     *
     * @param node The node to be queried.
     * @return A {@link VastAdNode} or {@literal null}, if none exists.
     */
    private VastAdNode getWrapper(Node node) {
        final Node element = XmlUtils.selectFirstChild(node, "Wrapper");

        // not wrapper
        if (element == null) {
            return null;
        }

        final VastAdNode um = new VastAdNode(element);
        return um;
    }
}

/*
 * Builds ad configuration objects from a JSON response, with each key name supplied by
 * ConfigParser2. parseAdList walks the ads array and calls parseCreative for each entry, which
 * reads type, markup, volume, flags, URLs and nested objects through BaseParser helpers.
 * parseLimits separately copies index, size and enabled state onto an offer. Missing or invalid
 * values fall back to defaults instead of failing, except inside parseAdList, where any exception
 * replaces the whole list with an empty one.
 */
package com.tappx.ads;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonAdParser extends BaseParser {

    public static void parseLimits(TrackingOffer offer, JSONObject jsonObject) {
        // optInt returns -1 when the key is absent, and only positive values are applied, so 0 or
        // a missing key leaves the offer's index untouched.
        int index = jsonObject.optInt(ConfigParser2.keyIndex(), -1);
        if (index > 0) {
            offer.setIndex(index);
        }

        int width = jsonObject.optInt(ConfigParser2.keyWidth(), -1);
        if (width > 0) {
            offer.setWidth(Integer.valueOf(width));
        }

        // The disabled flag defaults to 1, so an offer with no flag is disabled; 0 or a negative
        // value enables it.
        int disabled = jsonObject.optInt(ConfigParser2.keyDisabled(), 1);
        boolean enabled = !(disabled > 0);
        offer.setEnabled(enabled);

        int height = jsonObject.optInt(ConfigParser2.keyHeight(), -1);
        if (height > 0) {
            offer.setHeight(Integer.valueOf(height));
        }
    }

    public static void parseAdList(TrackingOffer offer, JSONObject jsonObject) {
        // A null object still gets an owner, so callers never see an offer without a TrackerSet.
        if(jsonObject == null) {
            offer.setOwner(new TrackerSet());
            return;
        }

        try {
            // getJSONArray throws when the ads key is missing, which falls into the catch below.
            final JSONArray jsonArray = jsonObject.getJSONArray(ConfigParser2.keyAds());
            final ArrayList<AdConfig2> adConfigs = new ArrayList<AdConfig2>(jsonArray.length());
            for(int x=0; x < jsonArray.length();x++) {
                final JSONObject adItem = jsonArray.getJSONObject(x);
                adConfigs.add(parseCreative(adItem));
            }

            offer.setOwner(new TrackerSet(adConfigs));

        } catch (final Exception e) {
            offer.setOwner(new TrackerSet());
        }
    }


    public static AdConfig2 parseCreative(JSONObject adItem) throws JSONException {
        final String adType = adItem.optString(ConfigParser2.keyAdType());
        // A missing type makes optString return an empty string; any value not matched by these
        // four comparisons falls back to VIDEO.
        AdConfig2.AdType type = ConfigParser2.typeVideo().equals(adType) ? AdConfig2.AdType.VIDEO
                : ConfigParser2.typeDisplay().equals(adType) ? AdConfig2.AdType.DISPLAY
                : ConfigParser2.typeEndcard().equals(adType) ? AdConfig2.AdType.ENDCARD
                : ConfigParser2.typeStoreLink().equals(adType) ? AdConfig2.AdType.STORE_LINK
                : AdConfig2.AdType.VIDEO;

        final AdConfig2 adConfig = new AdConfig2(type);

        // Only a cnt value of exactly "vast" sets a markup type; anything else leaves it null.
        boolean isVast = "vast".equals(adItem.optString("cnt"));
        adConfig.setMarkupType( isVast ? AdConfig2.MarkupType.VAST : null );


        // The percentage defaults to 100 and is clamped to 0..1: 50 gives 0.5, 150 gives 1.0, and
        // -20 gives 0.
        float volume = adItem.optInt(ConfigParser2.keyVolume(), 100) / 100f;
        if(volume < 0f) volume = 0f;
        else if(volume > 1d) volume = 1f;
        adConfig.setVolume(volume);

        // Closable only when the value is exactly 1; the default of 1 makes an entry closable when
        // the key is missing.
        adConfig.setClosable(adItem.optInt(ConfigParser2.keyClosable(), 1) == 1);
        // Skippable unless the field equals the no-skip value, so a missing field counts as
        // skippable.
        adConfig.setSkippable( !ConfigParser2.valueNoSkip().equals(adItem.optString(ConfigParser2.keySkippable())));

        // isNull is true for both a missing key and an explicit JSON null, so the click URL is set
        // only when a value is present.
        if (!adItem.isNull("b")) {
            adConfig.setClickUrl(adItem.optString("b"));
        }

        String endcardKey = ConfigParser2.keyEndcardUrl();
        if (!adItem.isNull(endcardKey)) {
            adConfig.setEndcardUrl(adItem.optString(endcardKey));
        }


        JSONObject companionItem = adItem.optJSONObject(ConfigParser2.keyCompanion());
        final CompanionAd companion = BaseParser.parseCompanion(companionItem);
        if(companion != null) adConfig.setCompanion(companion);


        // The primary action and the stage share this parse: common fields first, then the items
        // array, which optJSONArray yields as null when it is absent.
        JSONObject holder = adItem.optJSONObject(ConfigParser2.keyPrimaryAction());
        ItemListHolder itemsHolder = null;
        if (holder != null) {
            itemsHolder = new ItemListHolder();
            BaseParser.parseCommonFields(itemsHolder, holder);

            JSONArray tracksArray = holder.optJSONArray(ConfigParser2.keyItems());
            itemsHolder.setItems(BaseParser.parseArray(tracksArray));
        }
        if (itemsHolder != null) adConfig.setPrimaryAction(itemsHolder);


        Extension trackings = BaseParser.parseExtension(adItem.optJSONObject(ConfigParser2.keyExtension()));
        if(trackings != null) adConfig.setTrack(trackings);


        holder = adItem.optJSONObject(ConfigParser2.keyStage());
        AdStage adStage = null;
        if(holder != null) {
            adStage = new AdStage();
            BaseParser.parseCommonFields(adStage, holder);


            JSONArray tracksArray = holder.optJSONArray(ConfigParser2.keyItems());
            adStage.setItems(BaseParser.parseArray(tracksArray));
        }
        if(adStage != null) adConfig.setStage(adStage);


        // The icon object is stored through setVideoConfig.
        holder = adItem.optJSONObject(ConfigParser2.keyIcon());
        if(holder != null) {
            final Icon icon = new Icon();
            BaseParser.parseCommonFields(icon, holder);
            adConfig.setVideoConfig(icon);
        }


        // The frequency cap is read from the entry itself, not from a nested object.
        adConfig.setFrequencyCap( BaseParser.parseFrequencyCap(adItem) );
        return adConfig;
    }
}

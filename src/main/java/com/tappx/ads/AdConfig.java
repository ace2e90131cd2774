package com.tappx.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The {@code AdConfig} class holds the properties used to customize an ad
 * when it is shown: priority, mode, size, fullscreen and closable flags,
 * content gravity and extra markup.
 */
public class AdConfig implements Parcelable {

    private int priority;
    private boolean autoPlay;
    private AdMode mode = AdMode.NONE;
    private int width;
    private int height;
    private boolean fullscreen;
    private boolean closable;
    private AdGravity gravity;
    private AdMarkup extras;

    /**
     * Assigns the priority of the ad that uses the configuration.
     *
     * @param priority the priority value
     */
    public AdConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Returns the ad mode of the configuration. The default
     * value is {@link AdMode#NONE NONE}.
     *
     * @return the ad mode value from the configuration
     */
    public AdMode getMode() {
        return this.mode;
    }

    /**
     * Defines if the ad should be started automatically. The default value is {@code false}.
     *
     * @param autoPlay true if the ad should start automatically
     */
    public AdConfig setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Returns the extra markup associated to the ad.
     */
    public AdMarkup getExtras() {
        return this.extras;
    }

    /**
     * Returns the width of the ad container.
     *
     * @return the width
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Returns if the current ad will be shown fullscreen.
     *
     * @return true if the ad will be fullscreen
     */
    public boolean isFullscreen() {
        return this.fullscreen;
    }

    /**
     * Returns if the ad can be closed.
     *
     * @return true if the ad is closable
     */
    public boolean isClosable() {
        return this.closable;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field;
        // reordering or adding a field on one side only corrupts every later value.
        dest.writeInt(priority);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        // Mode and gravity are written as strings through toValue and restored with fromValue, so
        // both sides must agree on the string for each constant.
        dest.writeString(AdMode.toValue(mode));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (fullscreen ? 1 : 0));
        dest.writeByte((byte) (closable ? 1 : 0));
        dest.writeString(AdGravity.toValue(gravity));
        // Extras are written with Java serialization, so AdMarkup and everything it holds must be
        // serializable for the write to succeed.
        dest.writeSerializable(extras);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; used only by CREATOR.
     */
    private AdConfig(Parcel in) {
        priority = in.readInt();
        autoPlay = in.readByte() != 0;
        mode = AdMode.fromValue(in.readString());
        width = in.readInt();
        height = in.readInt();
        fullscreen = in.readByte() != 0;
        closable = in.readByte() != 0;
        gravity = AdGravity.fromValue(in.readString());
        extras = (AdMarkup) in.readSerializable();
    }

    /**
     * Assigns the ad mode to use in the current configuration. A {@code null}
     * value falls back to {@link AdMode#NONE}.
     *
     * @param mode the request mode value
     */
    public AdConfig setMode(AdMode mode) {
        this.mode = (mode == null) ? AdMode.NONE : mode;
        return this;
    }

    /**
     * Assigns the height of the ad container used to render the ad.
     *
     * @param height the height
     */
    public AdConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Assigns the width of the ad container used to render the ad.
     *
     * @param width the width
     */
    public AdConfig setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Defines if the ad can be closed. Defaults to {@code false}.
     *
     * @param closable true if the ad is closable
     */
    public AdConfig setClosable(boolean closable) {
        this.closable = closable;
        return this;
    }

    /**
     * Returns the height of the ad container.
     *
     * @return the height
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * Defines if the current ad will be shown fullscreen or not.
     *
     * @param fullscreen true if the ad should be full screen
     */
    public AdConfig setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    /**
     * Returns the content position gravity for the current ad. This value
     * is {@code null} by default.
     *
     * @return the content position gravity
     */
    public AdGravity getGravity() {
        return this.gravity;
    }

    /**
     * Sets the content position gravity of the ad.
     *
     * @param gravity the content position gravity
     */
    public AdConfig setGravity(AdGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Assigns the extra markup associated to the ad.
     */
    public AdConfig setExtras(AdMarkup value) {
        this.extras = value;
        return this;
    }

    /**
     * Constructs an empty configuration for an ad.
     */
    public AdConfig() {
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Required by Parcelable so the system can rebuild an AdConfig from a Parcel, for example from
     * an Intent extra.
     */
    public static final Parcelable.Creator<AdConfig> CREATOR
            = new Parcelable.Creator<AdConfig>() {
        @Override
        public AdConfig createFromParcel(Parcel in) {
            return new AdConfig(in);
        }

        @Override
        public AdConfig[] newArray(int size) {
            return new AdConfig[size];
        }
    };

}

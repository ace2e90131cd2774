/*
 * Immutable holder for one ad request's format, size, frequency, content id and response status,
 * which TrackingRequest2 reads when it builds its URL.
 */
package com.tappx.ads;

public class AdRequestParams {

    /**
     * Measurement type reported with the tracking request.
     */
    private final MeasurementType measurementType = MeasurementType.SSP_TIME_MEASUREMENT;

    private final int width;
    private final int frequency;

    private final AdFormat2 format;
    private final AdConfig3 status;

    /**
     * Free text that is appended only for an HTTP_400 status. It may be null.
     */
    private final String statusDetail;
    private final String contentId;
    private final int height;

    /**
     * The arguments come in the order format, width, height, frequency, contentId, status,
     * statusDetail, which differs from the field order. Nothing is checked, so a null format or
     * status is stored as given.
     */
    public AdRequestParams(AdFormat2 format,
                           int width,
                           int height,
                           int frequency,
                           String contentId,
                           AdConfig3 status,
                           String statusDetail) {
        this.width = width;
        this.frequency = frequency;
        this.contentId = contentId;
        this.format = format;
        this.status = status;
        this.statusDetail = statusDetail;
        this.height = height;
    }

    public AdFormat2 getFormat() {
        return format;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    /**
     * TrackingRequest2 multiplies this by height to form one of its query values.
     */
    public int getFrequency() {
        return frequency;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getContentId() {
        return contentId;
    }

    public AdConfig3 getStatus() {
        return status;
    }

    /**
     * Always SSP_TIME_MEASUREMENT, because the field is fixed at its declaration and no
     * constructor sets it.
     */
    public MeasurementType getMeasurementType() {
        return measurementType;
    }

    public enum MeasurementType {
        SSP_TIME_MEASUREMENT,
        EFFICIENCY_FUNCTION,
        BAD_FUNCTIONALITY,
        OTHER
    }
}

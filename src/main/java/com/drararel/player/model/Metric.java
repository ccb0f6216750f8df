/*
 * Carries one player metric as a type, a number, action, label, category and eight string
 * dimensions. Instances come only from Builder via newBuilder(). Choosing a MetricType on the
 * builder fills in the metric name and label, and build() copies the builder's values into a new
 * Metric. Source type, user and device id are not builder fields: they start from field
 * initializers and change only through setters, which can also override every other field after
 * build.
 */
package com.drararel.player.model;

import com.drararel.player.util.Utils;

public class Metric {
    private MetricType metricType;
    private String metricName;
    /**
     * Stays 0 when the builder's metricNumber() is never called, since the builder field defaults
     * to 0f.
     */
    private float metricNumber;
    private String action;
    private String label;
    private String category;
    private String firstDimensionEventTitle;
    private String secondDimensionEventId;
    private String thirdDimensionStatus;
    private String fourthDimensionEventType;
    /**
     * The builder has no method for this, so it stays "Android" unless setFifthDimensionSourceType
     * is called.
     */
    private String fifthDimensionSourceType = "Android";
    private String sixthDimensionCurrentQuality;
    /**
     * Also absent from the builder; it stays "Guest" until setSeventhDimensionUser replaces it.
     */
    private String seventhDimensionUser = "Guest";
    /**
     * Computed once per instance by Utils.getPsuedoUniqueID() when the field initializers run,
     * before the constructor body.
     */
    private String eighthDimensionDeviceId = Utils.getPsuedoUniqueID();

    /**
     * Private, so Builder.build() is the only way to get an instance. It copies eleven builder
     * fields, and the three defaulted dimensions above keep their initializer values.
     */
    private Metric(Builder builder) {
        metricType = builder.metricType;
        metricName = builder.metricName;
        metricNumber = builder.metricNumber;
        action = builder.action;
        label = builder.label;
        category = builder.category;
        firstDimensionEventTitle = builder.firstDimensionEventTitle;
        secondDimensionEventId = builder.secondDimensionEventId;
        thirdDimensionStatus = builder.thirdDimensionStatus;
        fourthDimensionEventType = builder.fourthDimensionEventType;
        sixthDimensionCurrentQuality = builder.sixthDimensionCurrentQuality;
    }

    /**
     * The new builder starts with action "Metrics" and category "Player", while metricName and
     * label stay null until metricType() is called.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public String getEighthDimensionDeviceId() {
        return eighthDimensionDeviceId;
    }

    public String getFifthDimensionSourceType() {
        return fifthDimensionSourceType;
    }

    public String getFirstDimensionEventTitle() {
        return firstDimensionEventTitle;
    }

    public String getFourthDimensionEventType() {
        return fourthDimensionEventType;
    }

    public String getLabel() {
        return label;
    }

    public String getMetricName() {
        return metricName;
    }

    public float getMetricNumber() {
        return metricNumber;
    }

    public MetricType getMetricType() {
        return metricType;
    }

    public String getSecondDimensionEventId() {
        return secondDimensionEventId;
    }

    public String getSeventhDimensionUser() {
        return seventhDimensionUser;
    }

    public String getSixthDimensionCurrentQuality() {
        return sixthDimensionCurrentQuality;
    }

    public String getThirdDimensionStatus() {
        return thirdDimensionStatus;
    }

    /**
     * These setters keep Metric mutable after build, so a caller can replace values the builder
     * derived, such as the name and label chosen by metricType().
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEighthDimensionDeviceId(String eighthDimensionDeviceId) {
        this.eighthDimensionDeviceId = eighthDimensionDeviceId;
    }

    public void setFifthDimensionSourceType(String fifthDimensionSourceType) {
        this.fifthDimensionSourceType = fifthDimensionSourceType;
    }

    public void setFirstDimensionEventTitle(String firstDimensionEventTitle) {
        this.firstDimensionEventTitle = firstDimensionEventTitle;
    }

    public void setFourthDimensionEventType(String fourthDimensionEventType) {
        this.fourthDimensionEventType = fourthDimensionEventType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public void setMetricNumber(float metricNumber) {
        this.metricNumber = metricNumber;
    }

    public void setMetricType(MetricType metricType) {
        this.metricType = metricType;
    }

    public void setSecondDimensionEventId(String secondDimensionEventId) {
        this.secondDimensionEventId = secondDimensionEventId;
    }

    public void setSeventhDimensionUser(String seventhDimensionUser) {
        this.seventhDimensionUser = seventhDimensionUser;
    }

    public void setSixthDimensionCurrentQuality(String sixthDimensionCurrentQuality) {
        this.sixthDimensionCurrentQuality = sixthDimensionCurrentQuality;
    }

    public void setThirdDimensionStatus(String thirdDimensionStatus) {
        this.thirdDimensionStatus = thirdDimensionStatus;
    }

    /**
     * Includes the three defaulted dimensions and wraps string values in single quotes, so a null
     * string prints as 'null'.
     */
    @Override
    public String toString() {
        return "Metric{" +
                "metricType=" + metricType +
                ", metricName='" + metricName + '\'' +
                ", metricNumber=" + metricNumber +
                ", action='" + action + '\'' +
                ", label='" + label + '\'' +
                ", category='" + category + '\'' +
                ", firstDimensionEventTitle='" + firstDimensionEventTitle + '\'' +
                ", secondDimensionEventId='" + secondDimensionEventId + '\'' +
                ", thirdDimensionStatus='" + thirdDimensionStatus + '\'' +
                ", fourthDimensionEventType='" + fourthDimensionEventType + '\'' +
                ", fifthDimensionSourceType='" + fifthDimensionSourceType + '\'' +
                ", sixthDimensionCurrentQuality='" + sixthDimensionCurrentQuality + '\'' +
                ", seventhDimensionUser='" + seventhDimensionUser + '\'' +
                ", eighthDimensionDeviceId='" + eighthDimensionDeviceId + '\'' +
                '}';
    }

    /**
     * Each constant is mapped to a fixed metric name and label in Builder.metricType().
     */
    public enum MetricType {
        TOTAL_PLAYED_DURATION,
        PERCENT_PLAYED_DURATION,
        FIRST_BUFFERING_DURATION,
        BUFFERING_DURATION,
        FIRST_ATTEMPT
    }

    /**
     * Collects values through chained methods that each return this same builder. There are no
     * methods for action, category, label or metricName, so those come from defaults or from
     * metricType().
     */
    public static final class Builder {
        private MetricType metricType;
        private String metricName;
        private float metricNumber;
        /**
         * Copied into every Metric built from this builder, and changeable afterwards only with
         * Metric.setAction.
         */
        private String action = "Metrics";
        private String label;
        private String category = "Player";
        private String firstDimensionEventTitle;
        private String secondDimensionEventId;
        private String thirdDimensionStatus;
        private String fourthDimensionEventType;
        private String sixthDimensionCurrentQuality;

        /**
         * Reachable only through Metric.newBuilder().
         */
        private Builder() {
        }

        /**
         * Can be called repeatedly. Each call makes a separate Metric from the builder's current
         * values, so one builder can produce several metrics.
         */
        public Metric build() {
            return new Metric(this);
        }

        public Builder firstDimensionEventTitle(String firstDimensionEventTitle) {
            this.firstDimensionEventTitle = firstDimensionEventTitle;
            return this;
        }

        public Builder fourthDimensionEventType(String fourthDimensionEventType) {
            this.fourthDimensionEventType = fourthDimensionEventType;
            return this;
        }

        /**
         * Stored as given with no range check, and build() copies it unchanged.
         */
        public Builder metricNumber(float metricNumber) {
            this.metricNumber = metricNumber;
            return this;
        }

        /**
         * Stores the type and derives metricName and label from it. For example, FIRST_ATTEMPT
         * gives "metric5" and "Waiting Duration". A null argument throws NullPointerException at
         * the switch, and calling this twice keeps only the last type's name and label.
         */
        public Builder metricType(MetricType metricType) {
            this.metricType = metricType;
            switch (this.metricType) {
                case TOTAL_PLAYED_DURATION: {
                    this.metricName = "metric1";
                    this.label = "Seconds Played";
                    break;
                }
                // Shares the label "Seconds Played" with TOTAL_PLAYED_DURATION, so only metricName
                // ("metric2" versus "metric1") tells them apart.
                case PERCENT_PLAYED_DURATION: {
                    this.metricName = "metric2";
                    this.label = "Seconds Played";
                    break;
                }
                case FIRST_BUFFERING_DURATION: {
                    this.metricName = "metric3";
                    this.label = "Waiting Duration";
                    break;
                }
                case BUFFERING_DURATION: {
                    this.metricName = "metric4";
                    this.label = "Delay to Start Playing";
                    break;
                }
                // Shares "Waiting Duration" with FIRST_BUFFERING_DURATION, so only metricName
                // ("metric5" versus "metric3") tells them apart.
                case FIRST_ATTEMPT: {
                    this.metricName = "metric5";
                    this.label = "Waiting Duration";
                    break;
                }
            }
            return this;
        }

        public Builder secondDimensionEventId(String secondDimensionEventId) {
            this.secondDimensionEventId = secondDimensionEventId;
            return this;
        }

        public Builder sixthDimensionCurrentQuality(String sixthDimensionCurrentQuality) {
            this.sixthDimensionCurrentQuality = sixthDimensionCurrentQuality;
            return this;
        }

        public Builder thirdDimensionStatus(String thirdDimensionStatus) {
            this.thirdDimensionStatus = thirdDimensionStatus;
            return this;
        }
    }
}

/*
 * Serializable pair of doubles, totalTime and contactTime, each defaulting to 0.0 when absent from
 * decoded input. Serialization goes through the Companion's ContentInfoModelSerializer.
 */
package app.guide;

public final class ContentInfoModel {
    public static final ContentInfoModelCompanion Companion = new ContentInfoModelCompanion();

    public static kotlinx.serialization.KSerializer<ContentInfoModel> serializer() {
        return Companion.serializer();
    }

    public final double totalTime;
    public final double contactTime;

    // seen: bit 1 = totalTime present, bit 2 = contactTime present
    public ContentInfoModel(int seen, double totalTime, double contactTime) {
        // Any bit missing from seen forces that field to 0.0 whatever the argument. For example,
        // seen = 1 with (5.0, 7.0) gives totalTime 5.0 and contactTime 0.0.
        if ((seen & 1) == 0) {
            this.totalTime = 0.0;
        } else {
            this.totalTime = totalTime;
        }
        if ((seen & 2) == 0) {
            this.contactTime = 0.0;
        } else {
            this.contactTime = contactTime;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentInfoModel)) {
            return false;
        }
        ContentInfoModel cim = (ContentInfoModel) other;
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, which keeps equals
        // consistent with Double.hashCode below.
        if (Double.compare(this.totalTime, cim.totalTime) != 0) {
            return false;
        }
        return Double.compare(this.contactTime, cim.contactTime) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.contactTime) + Double.hashCode(this.totalTime) * 31;
    }

    @Override
    public final String toString() {
        return "ContentInfoModel(totalTime=" + this.totalTime + ", contactTime=" + this.contactTime + ")";
    }
}

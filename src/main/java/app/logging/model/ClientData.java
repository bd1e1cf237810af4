/*
 * Holds a client record of clientId, cognitoId and ip as an immutable value, with equals, hashCode
 * and toString built from all three fields. ClientDataSerializer calls the mask constructor during
 * decoding, and direct construction uses the three-argument constructor.
 */
package app.logging.model;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import sdk.deferred.MiscUtilsKt;

public final class ClientData {
    public static final ClientDataCompanion Companion = new ClientDataCompanion();

    public final String clientId;

    public final String cognitoId;

    /**
     * bits has flag 1 for clientId, 2 for cognitoId and 4 for ip, and 7 means all three were
     * decoded, even if cognitoId was decoded as null.
     */
    public ClientData(int bits, String clientId, String cognitoId, String ip) {
        // all three fields are required; reports the missing ones
        if (7 != (bits & 7)) {
            PluginExceptionsKt.throwMissingFieldException(bits, 7, ClientDataSerializer.INSTANCE.getDescriptor());
            // This line is never reached because the call above always throws.
            throw null;
        }
        this.clientId = clientId;
        this.cognitoId = cognitoId;
        this.ip = ip;
    }

    public ClientData(String clientId, String cognitoId, String ip) {
        // Only clientId gets a null check; cognitoId and ip are stored as given.
        Intrinsics.checkNotNullParameter(clientId, "clientId");

        this.clientId = clientId;
        this.cognitoId = cognitoId;
        this.ip = ip;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClientData)) {
            return false;
        }

        ClientData that = (ClientData) obj;
        if (!Intrinsics.areEqual(this.clientId, that.clientId)) {
            return false;
        } else if (!Intrinsics.areEqual(this.cognitoId, that.cognitoId)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.ip, that.ip);
        }
    }

    public final int hashCode() {
        int hashCodeValue = this.clientId.hashCode() * 31;
        String cognitoIdValue = this.cognitoId;
        // A null cognitoId counts as 0. With cognitoId null, the result reduces to the hash of
        // clientId times 961 plus the hash of ip.
        return this.ip.hashCode() + ((hashCodeValue + (cognitoIdValue == null ? 0 : cognitoIdValue.hashCode())) * 31);
    }

    public final String toString() {
        return o6.c_2.g(MiscUtilsKt.newBuilderWithFour("ClientData(clientId=", this.clientId, ", cognitoId=",
                this.cognitoId, ", ip="), this.ip, ")");
    }

    /**
     * Declared after the methods, but both constructors set it like the other two fields.
     */
    public final String ip;
}

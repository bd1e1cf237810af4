// R8's name for kotlinx.serialization.descriptors.SerialDescriptor.
package N5;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface e extends SerialDescriptor {
}

// R8's name for kotlinx.serialization.internal.PluginGeneratedSerialDescriptor: `l` is addElement.
package P5;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class P_2 extends PluginGeneratedSerialDescriptor implements N5.e {
    public P_2(String serialName, w_2 serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }

    public void l(String name, boolean optional) {
        addElement(name, optional);
    }
}

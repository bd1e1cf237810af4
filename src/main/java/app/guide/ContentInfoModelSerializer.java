package app.guide;

public final class ContentInfoModelSerializer implements P5.w_2 {
    private static final N5.e descriptor;

    public static final ContentInfoModelSerializer INSTANCE = new ContentInfoModelSerializer();

    static {
        ContentInfoModelSerializer ser = INSTANCE;
        P5.P_2 desc = new P5.P_2(
                "com.rentetix.hellomovie.ContentInfoModel", ser, 2);
        // Both fields are marked optional, so either may be absent from the input.
        desc.l("totalTime", true);
        desc.l("contactTime", true);
        descriptor = desc;
    }

    @Override
    public L5.a_2[] childSerializers() {
        return new L5.a_2[] {
                P5.q_2.a,
                P5.q_2.a
        };
    }

    @Override
    public Object deserialize(O5.c_2 decoder) {
        N5.e desc = descriptor;
        O5.a_2 cd = decoder.a(desc);
        double totalTime = 0.0;
        double contactTime = 0.0;
        // flags records which fields were read, bit 1 for totalTime and bit 2 for contactTime, so
        // the model can default the missing ones to 0.0.
        int flags = 0;
        boolean cont = true;
        while (cont) {
            // -1 ends the object; any index other than 0 or 1 is rejected.
            int idx = cd.z(desc);
            if (idx == -1) {
                cont = false;
            } else if (idx == 0) {
                totalTime = cd.s(desc, 0);
                flags |= 1;
            } else if (idx == 1) {
                contactTime = cd.s(desc, 1);
                flags |= 2;
            } else {
                throw new L5.d_2(idx);
            }
        }
        cd.b(desc);
        return new ContentInfoModel(flags, totalTime, contactTime);
    }

    @Override
    public N5.e getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(O5.d_2 encoder, Object value) {
        ContentInfoModel m = (ContentInfoModel) value;
        s5.h.e("value", m);
        double contactTime = m.contactTime;
        double totalTime = m.totalTime;
        N5.e desc = descriptor;
        O5.b_2 ce = encoder.a(desc);
        // A value of 0.0 is left out unless ce.e(desc) is true, and reading it back restores 0.0.
        // Double.compare keeps -0.0 distinct, so -0.0 is still written.
        if (ce.e(desc) || Double.compare(totalTime, 0.0) != 0) {
            ((R5.p_2) ce).r(desc, 0, totalTime);
        }
        if (ce.e(desc) || Double.compare(contactTime, 0.0) != 0) {
            ((R5.p_2) ce).r(desc, 1, contactTime);
        }
        ce.b(desc);
    }

    @Override
    public L5.a_2[] typeParametersSerializers() {
        return P5.N_2.b;
    }
}

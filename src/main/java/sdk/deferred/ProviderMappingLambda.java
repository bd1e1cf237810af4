/*
 * One function class whose behaviour is chosen by kind. Each branch casts the input and the
 * captured object p to the types that branch expects. The branches cover property lookup, parsing
 * log modes, building map entries, building options, requesting a region path and classifying
 * errors as retryable. Passing a kind to a mismatched p or input type fails with
 * ClassCastException.
 */
package sdk.deferred;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class ProviderMappingLambda extends s5.g_2 implements r5.l_2 {
   /**
    * Selects the branch in b. Values 0 through 22 each have their own case, and every other value
    * uses the default branch.
    */
   public final int kind;

   public ProviderMappingLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
      super(arity, receiver, owner, name, signature, flags, extraFlags);
      this.kind = kind;
   }

   public final Object b(Object input) {
      int kind = this.kind;

      switch (kind) {
         case 0: {
            String name = (String) input;
            s5.h.e("p0", name);
            ((E3.x_2) (E3.p_2) this.p).getClass();
            // Reads a JVM system property, so an unknown name yields null.
            return System.getProperty(name);
         }
         case 1: {
            String name = (String) input;
            s5.h.e("p0", name);
            return ((E3.x_2) (E3.p_2) this.p).a(name);
         }
         case 2: {
            String name = (String) input;
            s5.h.e("p0", name);
            return ((E3.x_2) (E3.p_2) this.p).a(name);
         }
         case 3: {
            // Splits the text on "|" and matches each part against four modes, taking the first
            // mode for which z5.v_2.Z(part, mode.toString()) holds. A part that matches none
            // throws D2.a_2, listing all four modes. The matches are then OR-combined through
            // their a fields.
            String modes = (String) input;
            s5.h.e("p0", modes);
            ((M2.b_2) this.p).getClass();
            M2.c_2 fourthMode = M2.c_2.h;
            M2.c_2 thirdMode = M2.c_2.g;
            M2.c_2 secondMode = M2.c_2.f;
            M2.c_2 firstMode = M2.c_2.e;
            String trimmed = z5.n_2.H0(modes).toString();
            String[] separators = {"|"};
            Iterable parts = z5.n_2.C0(trimmed, separators, 6);
            ArrayList arrayList = new ArrayList(e5.l_2.H(parts, 10));
            for (String part : (Iterable<String>) parts) {
                Iterator candidates = e5.k_2.D(new M2.d_2[]{firstMode, secondMode, thirdMode, fourthMode}).iterator();
                Object match;
                do {
                    if (!candidates.hasNext()) {
                        match = null;
                        break;
                    }
                    match = candidates.next();
                } while (!z5.v_2.Z(part, ((M2.d_2) match).toString()));
                M2.d_2 mode = (M2.d_2) match;
                if (mode == null) {
                    throw new D2.a_2("Log mode " + part + " is not supported, should be one or more of: " + e5.j_2.T(e5.k_2.D(new M2.d_2[]{firstMode, secondMode, thirdMode, fourthMode}), ", ", null, null, null, 62));
                }
                arrayList.add(mode);
            }
            Iterator it = arrayList.iterator();
            // Reached, for example, when parsing yields an empty list; at least one mode is needed
            // to start the fold.
            if (!it.hasNext()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            }
            // merges all parsed modes into one combined mode
            Object next = it.next();
            // A single mode is returned as parsed, with no new object. For two modes with a values
            // 1 and 4, the result is a new M2.c_2 with a = 5.
            while (it.hasNext()) {
                M2.d_2 nextMode = (M2.d_2) it.next();
                M2.d_2 combined = (M2.d_2) next;
                combined.getClass();
                s5.h.e("mode", nextMode);
                next = new M2.c_2((combined.a | nextMode.a), 5);
            }
            return (M2.d_2) next;
         }
         case 4: {
            // Builds a wrapper for the entry from mapper p with converter t then u. Case 5 mirrors
            // this with mapper q and the converters swapped.
            Map.Entry entry = (Map.Entry) input;
            s5.h.e("p0", entry);
            R2.h values = (R2.h) this.p;
            s5.k_2 mapper = values.p;
            R2.g_2 keyConverter = values.t;
            R2.g_2 valueOutConverter = values.u;
            return new R2.c_2(entry, mapper, keyConverter, valueOutConverter);
         }
         case 5: {
            Map.Entry entry = (Map.Entry) input;
            s5.h.e("p0", entry);
            R2.h values = (R2.h) this.p;
            s5.g_2 mapper = values.q;
            R2.g_2 keyOut = values.u;
            R2.g_2 valueIn = values.t;
            return new R2.c_2(entry, (r5.l_2) mapper, keyOut, valueIn);
         }
         case 6: {
            i5.d_2 continuation = (i5.d_2) input;
            return ((Y1.l_2) this.p).c(continuation);
         }
         case 7: {
            r5.l_2 configure = (r5.l_2) input;
            s5.h.e("p0", configure);
            ((a3.l_2) this.p).getClass();
            Object companion = a3.p_2.k;
            // configure fills a fresh options object before it is wrapped, so whatever configure
            // sets is fixed at construction.
            a3.o_2 options = new a3.o_2();
            configure.b(options);
            a3.p_2 built = new a3.p_2(options);
            return new a3.n_2(built);
         }
         case 8: {
            i5.d_2 continuation = (i5.d_2) input;
            // Asks the object held in p.f for the placement region path, passing on the
            // continuation.
            return ((Y1.g_2) ((i2.d_2) this.p).f.getValue()).a("/latest/meta-data/placement/region", continuation);
         }
         case 9: {
            i5.d_2 continuation = (i5.d_2) input;
            return i2.b_2.m((i2.b_2) this.p, continuation);
         }
         case 10: {
            String name = (String) input;
            s5.h.e("p0", name);
            // Cases 10 through 19 look up the same name string on the captured C3.e, some through
            // b and others through a, depending on kind.
            return ((C3.e) this.p).b(name);
         }
         case 11: {
            String name = (String) input;
            s5.h.e("p0", name);
            return ((C3.e) this.p).b(name);
         }
         case 12: {
            String name = (String) input;
            s5.h.e("p0", name);
            return ((C3.e) this.p).b(name);
         }
         case 13: {
            String name = (String) input;
            s5.h.e("p0", name);
            return ((C3.e) this.p).b(name);
         }
         case 14: {
            String name = (String) input;
            s5.h.e("p0", name);
            return ((C3.e) this.p).a(name);
         }
         case 15: {
            String name = (String) input;
            s5.h.e("p0", name);
            return ((C3.e) this.p).a(name);
         }
         case 16: {
            String name = (String) input;
            s5.h.e("p0", name);
            return ((C3.e) this.p).b(name);
         }
         case 17: {
            String name = (String) input;
            s5.h.e("p0", name);
            return ((C3.e) this.p).a(name);
         }
         case 18: {
            String name = (String) input;
            s5.h.e("p0", name);
            return ((C3.e) this.p).b(name);
         }
         case 19: {
            String name = (String) input;
            s5.h.e("p0", name);
            return ((C3.e) this.p).a(name);
         }
         case 20: {
            Throwable cause = (Throwable) input;
            s5.h.e("p0", cause);
            return ((p3.h) this.p).b(cause);
         }
         case 21: {
            y1.b_2 response = (y1.b_2) input;
            s5.h.e("p0", response);
            ((p3.h) this.p).getClass();
            // Returns ServerSide or ClientSide only when errorInfo.a() is true and the stored
            // origin matches. A missing origin counts as Unknown, so it yields null.
            D2.c_2 errorInfo = response.c();
            boolean flagged = errorInfo.a();
            Q2.c_2 attributes = errorInfo.a;
            if (flagged) {
                D2.g_2 origin = (D2.g_2) attributes.c(D2.f_2.f);
                if ((origin == null ? D2.g_2.Unknown : origin) == D2.g_2.Server) {
                    return new p3.b_2(p3.f_2.ServerSide);
                }
            }
            if (errorInfo.a()) {
                D2.g_2 origin = (D2.g_2) attributes.c(D2.f_2.f);
                if ((origin == null ? D2.g_2.Unknown : origin) == D2.g_2.Client) {
                    return new p3.b_2(p3.f_2.ClientSide);
                }
            }
            return null;
         }
         case 22: {
            D2.e error = (D2.a_2) input;
            s5.h.e("p0", error);
            ((p3.h) this.p).getClass();
            // Only a ClientSide result or null is possible here, decided by error.f.a().
            return error.f.a() ? new p3.b_2(p3.f_2.ClientSide) : null;
         }
         default: {
            D2.e failure = (D2.e) input;
            s5.h.e("p0", failure);
            ((p3.h) this.p).getClass();
            D2.c_2 status = failure.a();
            p3.b_2 invoke;
            // Throttling is checked first, so a status for which both b() and a() hold is classed
            // as Throttling, not Transient.
            if (status.b()) {
                invoke = new p3.b_2(p3.f_2.Throttling);
            } else if (status.a()) {
                invoke = new p3.b_2(p3.f_2.Transient);
            } else {
                invoke = null;
            }
            p3.b_2 outcome = invoke;
            return outcome;
         }
      }
   }
}

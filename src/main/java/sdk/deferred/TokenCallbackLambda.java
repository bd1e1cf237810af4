/*
 * One-argument function whose body is chosen by kind. It holds a subject and a callback, and each
 * branch casts them to its own types. Every branch returns d5.v_2.a.
 */
package sdk.deferred;

public final class TokenCallbackLambda extends s5.i implements r5.l_2 {
   public final Object callback;
   public final int kind;
   public final Object subject;

   public TokenCallbackLambda(Object subject, int kind, Object callback) {
      super(1);
      this.kind = kind;
      this.subject = subject;
      this.callback = callback;
   }

   public final Object b(Object input) {
      // kind selects which captured body runs
      switch(this.kind) {
      // Fills an environment builder from the owner's p and r fields and stores the callback in
      // builder.i.
      case 0:
         I1.e builder = (I1.e)input;
         s5.h.e("$this$fromEnvironment", builder);
         g0_2 owner = (g0_2)this.subject;
         builder.d = owner.p;
         Y2.a_2 sourceValue = owner.r;
         builder.a.O(sourceValue);
         builder.i = (v3.g_2)this.callback;
         return d5.v_2.a;
      // Removes the captured callback from subject.p. The throwable argument is cast but not used.
      case 1:
         Throwable cause = (Throwable)input;
         ((D5.d_2)this.subject).p.removeCallbacks((A.e)this.callback);
         return d5.v_2.a;
      // When a throwable arrives, subject.a() runs first. callback.u is closed in every case,
      // including a null input.
      default:
         if ((Throwable)input != null) {
            ((a3.j_2)this.subject).a();
         }

         ((T5.H)this.callback).u.close();
         return d5.v_2.a;
      }
   }
}

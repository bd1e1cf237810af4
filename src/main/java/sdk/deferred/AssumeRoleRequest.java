/*
 * Holds the inputs for assuming a role: a role ARN, two strings and a long setting, all fixed in
 * the constructor. Both item lists are set to null there and, being final, stay null.
 */
package sdk.deferred;

import java.util.ArrayList;

public final class AssumeRoleRequest {
   public final String roleArn;
   public final String primaryValue;
   public final String secondaryValue;
   public final long numericSetting;
   public final ArrayList primaryItems;
   public final ArrayList secondaryItems;

   public AssumeRoleRequest(String roleArn, String primaryValue, String secondaryValue, long numericSetting) {
      // roleArn goes through s5.h.e before super() runs, so that call sees the raw argument before
      // any field is assigned.
      s5.h.e("roleArn", roleArn);
      super();
      this.roleArn = roleArn;
      this.primaryValue = primaryValue;
      this.secondaryValue = secondaryValue;
      this.numericSetting = numericSetting;
      this.primaryItems = null;
      this.secondaryItems = null;
   }
}

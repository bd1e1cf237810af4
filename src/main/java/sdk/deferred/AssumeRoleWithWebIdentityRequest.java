/*
 * Holds the inputs for assuming a role with a web identity token file: role ARN, token file path,
 * a further string and a long setting, all fixed at construction. The final items list is always
 * null.
 */
package sdk.deferred;

import java.util.ArrayList;

public final class AssumeRoleWithWebIdentityRequest {
   public final String roleArn;
   public final String webIdentityTokenFilePath;
   public final String secondaryValue;
   public final long numericSetting;
   public final ArrayList items;

   public AssumeRoleWithWebIdentityRequest(String roleArn, String webIdentityTokenFilePath, String secondaryValue, long numericSetting) {
      // Both required strings are passed to s5.h.e before super() and before any field is set.
      s5.h.e("roleArn", roleArn);
      s5.h.e("webIdentityTokenFilePath", webIdentityTokenFilePath);
      super();
      this.roleArn = roleArn;
      this.webIdentityTokenFilePath = webIdentityTokenFilePath;
      this.secondaryValue = secondaryValue;
      this.numericSetting = numericSetting;
      this.items = null;
   }
}

/*
 * Holds an Android Account, an optional username, a sync configuration and a server URL as an
 * immutable value, with equality, hashing and a text form built over all four fields.
 */
package app.storage;

import android.accounts.Account;

import kotlin.jvm.internal.Intrinsics;

public final class SkladUser {
   private final Account account;
   private final String username;
   private final SyncConfig config;
   private final String serverUrl;

   /**
    * username is the only field that may be null.
    */
   public SkladUser(Account account, String username, SyncConfig config, String serverUrl) {
      Intrinsics.checkNotNullParameter(account, "account");
      Intrinsics.checkNotNullParameter(config, "config");
      Intrinsics.checkNotNullParameter(serverUrl, "serverUrl");
      this.account = account;
      this.username = username;
      this.config = config;
      this.serverUrl = serverUrl;
   }

   public final SyncConfig getConfig() {
      return this.config;
   }

   public final String getServerUrl() {
      return this.serverUrl;
   }

   public final String getUsername() {
      return this.username;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SkladUser)) {
         return false;
      } else {
         SkladUser user = (SkladUser)other;
         if (!Intrinsics.areEqual(this.account, user.account)) {
            return false;
         } else if (!Intrinsics.areEqual(this.username, user.username)) {
            return false;
         } else if (this.config != user.config) {
            return false;
         } else {
            return Intrinsics.areEqual(this.serverUrl, user.serverUrl);
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the four hashes in declaration order with the factor 31, and a null username
      // contributes 0.
      int result = this.account.hashCode() * 31;
      String name = this.username;
      return ((result + (name == null ? 0 : name.hashCode())) * 31 + this.config.hashCode()) * 31 + this.serverUrl.hashCode();
   }

   @Override
   public String toString() {
      return "SkladUser(account=" + this.account + ", username=" + this.username + ", config=" + this.config + ", serverUrl=" + this.serverUrl + ')';
   }
}

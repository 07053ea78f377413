/*
 * Immutable pairing of a system Account with the UserID it was found or created for, passed to the
 * account manager base to reach per-account data. Two instances are equal only when both the
 * account and the user id are equal, and hashCode mixes the same two fields.
 */
package app.account;

import android.accounts.Account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class UserAccount {

  @NonNull
  private final Account account;

  @NonNull
  private final UserID userId;

  public UserAccount(@NonNull Account account, @NonNull UserID userID) {
    Intrinsics.checkNotNullParameter(account, "account");
    Intrinsics.checkNotNullParameter(userID, "userID");
    this.account = account;
    this.userId = userID;
  }

  public final Account getAccount() {
    return account;
  }

  public final UserID getUserId() {
    return userId;
  }

  @NonNull
  public String toString() {
    return "User(account=" + account + ", userID=" + userId + ')';
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (!(other instanceof UserAccount)) {
      return false;
    }
    UserAccount that = (UserAccount) other;
    if (!Intrinsics.areEqual(account, that.account)) return false;
    if (!Intrinsics.areEqual(userId, that.userId)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Multiplying the first hash by 31 before adding the second keeps swapped field values from
    // trivially colliding.
    return account.hashCode() * 31 + userId.hashCode();
  }
}

/*
 * Value type that names a user by an identifier, which serves as the system account name, and a
 * username. getCompositeKey joins the two as username, separator, identifier, and Companion.parse
 * splits such a string back into a UserID, so the two round-trip. Equality and hashing cover both
 * fields.
 */
package app.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class UserID {

  public static final Companion Companion = new Companion(null);

  @NonNull
  private final String identifier;

  @NonNull
  private final String username;

  public UserID(@NonNull String identifier, @NonNull String username) {
    Intrinsics.checkNotNullParameter(identifier, "identifier");
    Intrinsics.checkNotNullParameter(username, "username");
    this.identifier = identifier;
    this.username = username;
  }

  @NonNull
  public final String getCompositeKey() {
    // Example: username "ana" with identifier "42" gives "ana###42", username first.
    return username + "###" + identifier;
  }

  @NonNull
  public final String getIdentifier() {
    return this.identifier;
  }

  @NonNull
  public final String getUsername() {
    return this.username;
  }

  @NonNull
  public String toString() {
    return "UserID(identifier=" + identifier + ", username=" + username + ')';
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (!(other instanceof UserID)) {
      return false;
    }
    UserID that = (UserID) other;
    if (!Intrinsics.areEqual(identifier, that.identifier)) return false;
    if (!Intrinsics.areEqual(username, that.username)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return identifier.hashCode() * 31 + username.hashCode();
  }

  public final static class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    @NonNull
    public final UserID parse(@NonNull String encodedID) {
      Intrinsics.checkNotNullParameter(encodedID, "encodedID");
      // Splits on every "###" with no limit; piece 0 becomes the username and piece 1 the
      // identifier, so "ana###42" yields identifier "42" and username "ana". A string without the
      // separator leaves one piece, and get(1) throws IndexOutOfBoundsException.
      List<String> parts = StringsKt.split(encodedID, new String[]{"###"}, false, 0);

      return new UserID(parts.get(1), parts.get(0));
    }
  }

}

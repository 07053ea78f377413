/*
 * Stores user sessions as Android system accounts of a type the subclass chooses. Each account
 * keeps its token, username, real name and version as user data, and its password in the account
 * manager's password slot. Building the object reads a per-install device id from private shared
 * preferences, creating and saving one on first use. createSession finds an account by the user's
 * identifier or adds one, and returns a UserAccount wrapper that the other per-user methods take
 * to reach the underlying Account. The getters accept a null user and return null, while the
 * setters require a user.
 */
package app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.utils.auth.AuthVersion;

import java.util.UUID;

public abstract class AccountManagerBase {

  /**
   * VERSION, REAL_NAME, TOKEN and USERNAME are keys in each account's user data bundle, whereas
   * DEVICE_ID_KEY names an entry in shared preferences instead.
   */
  private static final String VERSION_KEY = "VERSION";
  public static final String REAL_NAME_KEY = "REAL_NAME";
  private static final String TOKEN_KEY = "TOKEN";
  public static final String USERNAME_KEY = "USERNAME";
  public static final String DEVICE_ID_KEY = "DEVICE_ID_CONFIG";

  @NonNull
  private final AccountManager accountManager;

  @NonNull
  private final String deviceId;

  public AccountManagerBase(@NonNull Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.deviceId = loadDeviceId(context);

    AccountManager accountManager = AccountManager.get(context);
    Intrinsics.checkNotNullExpressionValue(accountManager, "get(context)");
    this.accountManager = accountManager;
  }

  @NonNull
  protected abstract String getAccountType();

  @Nullable
  private Account findAccount(@NonNull String identifier) {
    // Scans every account of this type and compares its name exactly with the identifier; a null
    // result is what makes createSession add a new account.
    Account[] accounts = accountManager.getAccountsByType(getAccountType());
    Intrinsics.checkNotNullExpressionValue(accounts, "accountManager.getAccountsByType(accountType)");

    for (Account account : accounts) {
      if (Intrinsics.areEqual(account.name, identifier)) {
        return account;
      }
    }

    return null;
  }

  @SuppressLint("ApplySharedPref")
  @NonNull
  private String loadDeviceId(@NonNull Context context) {
    SharedPreferences shared = context.getSharedPreferences("sk.seldanex.accounts", Context.MODE_PRIVATE);

    String deviceId = shared.getString(DEVICE_ID_KEY, null);
    if (deviceId == null) {
      deviceId = UUID.randomUUID().toString();
      Intrinsics.checkNotNullExpressionValue(deviceId, "randomUUID().toString()");
      // commit writes synchronously, so the generated id is stored before this method returns and
      // later constructions read it back instead of generating a fresh one.
      shared.edit().putString(DEVICE_ID_KEY, deviceId).commit();
    }

    Logger2.debug("deviceID %s", deviceId);
    return deviceId;
  }

  public final void setPassword(@NonNull UserAccount user, @NonNull String password) {
    Intrinsics.checkNotNullParameter(user, "user");
    Intrinsics.checkNotNullParameter(password, "password");
    this.accountManager.setPassword(user.getAccount(), password);
  }

  @NonNull
  public final String getDeviceId() {
    return deviceId;
  }

  public final void setRealName(@NonNull UserAccount user, @NonNull String realName) {
    Intrinsics.checkNotNullParameter(user, "user");
    Intrinsics.checkNotNullParameter(realName, "realName");

    this.accountManager.setUserData(user.getAccount(), REAL_NAME_KEY, realName);
    Logger2.debug("Real name updated - %s [%s]", realName, user.getUserId().getIdentifier());
  }

  @Nullable
  public final String getToken(@Nullable UserAccount user) {
    return user == null ? null : this.accountManager.getUserData(user.getAccount(), TOKEN_KEY);
  }

  @Nullable
  public final String getUsername(@Nullable UserAccount user) {
    return user == null ? null : this.accountManager.getUserData(user.getAccount(), USERNAME_KEY);
  }

  @Nullable
  public final String getRealName(@Nullable UserAccount user) {
    return user == null ? null : this.accountManager.getUserData(user.getAccount(), REAL_NAME_KEY);
  }

  public final void saveCredentials(@NonNull UserAccount user, @NonNull String password, @NonNull String token) {
    Intrinsics.checkNotNullParameter(user, "user");
    Intrinsics.checkNotNullParameter(password, "password");
    Intrinsics.checkNotNullParameter(token, "token");

    // The token goes into user data while the password uses the account manager's own password
    // storage, so getToken and getPassword read from different places.
    accountManager.setUserData(user.getAccount(), TOKEN_KEY, token);
    accountManager.setPassword(user.getAccount(), password);

    Logger2.debug("Token updated: [%s]", user.getUserId().getIdentifier());
  }

  public final void clearToken(@NonNull UserAccount user) {
    Intrinsics.checkNotNullParameter(user, "user");

    Logger2.debug("Clearing token [%s]", user.getUserId().getIdentifier());
    // Writing null removes the token entry, so getToken returns null afterwards while the stored
    // password is kept.
    accountManager.setUserData(user.getAccount(), TOKEN_KEY, null);
  }

  @Nullable
  public final String getPassword(@Nullable UserAccount user) {
    return user == null ? null : this.accountManager.getPassword(user.getAccount());
  }

  @NonNull
  protected final AuthVersion getAccountVersion(@NonNull Account account) {
    Intrinsics.checkNotNullParameter(account, "account");
    AuthVersion.AuthVersionLookup lookup = AuthVersion.lookup;

    // Precondition: the account must carry a VERSION entry, as accounts made by createSession do;
    // a null value fails the not-null check before fromCode runs.
    String userData = this.accountManager.getUserData(account, VERSION_KEY);
    Intrinsics.checkNotNullExpressionValue(userData, "accountManager.getUserData(account, VERSION_KEY)");
    return lookup.fromCode(userData);
  }

  @NonNull
  protected final AccountManager getAccountManager() {
    return this.accountManager;
  }

  @NonNull
  public final UserAccount createSession(@NonNull UserID userID) {
    Intrinsics.checkNotNullParameter(userID, "userID");
    // Accounts are matched by identifier alone, and the username is written only at creation, so
    // an existing account keeps its stored username even if userID carries another.
    Account account = findAccount(userID.getIdentifier());

    if (account == null) {
      Logger2.debug("Account does not exist, creating a new one [%s]", userID);

      // A new account starts at version V1_1 with the username and no password until setPassword
      // or saveCredentials is called.
      Bundle userData = new Bundle();
      userData.putString(VERSION_KEY, AuthVersion.V1_1.getCode());
      userData.putString(USERNAME_KEY, userID.getUsername());

      account = new Account(userID.getIdentifier(), getAccountType());
      // addAccountExplicitly returns false when the account cannot be added, for example when one
      // with this name and type already exists, and that is raised as IllegalStateException.
      if (!accountManager.addAccountExplicitly(account, null, userData)) {
        throw new IllegalStateException("Cannot create system account");
      }
    }

    return new UserAccount(account, userID);
  }

  protected final void removeAccount(@NonNull Account account) {
    Intrinsics.checkNotNullParameter(account, "account");

    Logger2.debug("deleting account %s", account.name);
    // removeAccountExplicitly exists from API 22; older devices fall back to removeAccount with no
    // callback, so the outcome is not observed there.
    if (Build.VERSION.SDK_INT >= 22) {
      accountManager.removeAccountExplicitly(account);
    } else {
      accountManager.removeAccount(account, null, null);
    }
  }

  /* Object */

  public final static class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  static {
    new Companion(null);
  }
}

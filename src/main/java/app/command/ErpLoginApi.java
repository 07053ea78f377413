/*
 * Logs in with username and password, emitting the resulting UserAccount.
 */
package app.command;

import rx.Single;

import app.account.UserAccount;

public interface ErpLoginApi {

    Single<UserAccount> login(String username, String password, boolean forceSignIn);

}

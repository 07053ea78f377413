package app.command;

import rx.Single;

/**
 * validate and confirm take the same username and password pair.
 */
public interface CredentialValidator {
    Single<Boolean> validate(String username, String password);

    Single<Boolean> confirm(String username, String password);
}

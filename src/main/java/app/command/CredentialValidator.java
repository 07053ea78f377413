package app.command;

import rx.Single;

/**
 * validate and verify take the same username and password pair.
 */
public interface CredentialValidator {
    Single<Boolean> validate(String username, String password);

    Single<Boolean> verify(String username, String password);
}

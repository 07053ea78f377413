/*
 * Declares a single accessor through which callers obtain a BatchRepository.
 */
package app.di.provider;

import app.batch3.BatchRepository;

public interface ServiceProvider {

    BatchRepository getBatchRepository();
}

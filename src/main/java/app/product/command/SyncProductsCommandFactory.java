/*
 * Builds SyncProductsCommand instances for Dagger injection. The four Providers are kept as given,
 * and each get() asks every provider for a current value and passes them to newInstance, so every
 * call returns a new command. create and newInstance let callers build the factory or a command
 * directly, without injection.
 */
package app.product.command;

import api.ProductApi;

import app.api.errors.ApiCommandProvider;
import app.document.ProductRepository;
import app.settings2.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncProductsCommandFactory implements Factory<SyncProductsCommand> {

	private final Provider<ProductRepository> productProviderSource;
	private final Provider<ProductApi> productServiceSource;
	private final Provider<AppPreferences> preferencesSource;
	private final Provider<ApiCommandProvider> apiProviderSource;

	public SyncProductsCommandFactory(Provider<ProductRepository> productProviderSource, Provider<ProductApi> productServiceSource, Provider<AppPreferences> preferencesSource, Provider<ApiCommandProvider> apiProviderSource) {
		this.productProviderSource = productProviderSource;
		this.productServiceSource = productServiceSource;
		this.preferencesSource = preferencesSource;
		this.apiProviderSource = apiProviderSource;
	}

	public static SyncProductsCommandFactory create(Provider<ProductRepository> productProviderSource, Provider<ProductApi> productServiceSource, Provider<AppPreferences> preferencesSource, Provider<ApiCommandProvider> apiProviderSource) {
		return new SyncProductsCommandFactory(productProviderSource, productServiceSource, preferencesSource, apiProviderSource);
	}

	public static SyncProductsCommand newInstance(ProductRepository productProvider, ProductApi productService, AppPreferences preferences, ApiCommandProvider apiProvider) {
		return new SyncProductsCommand(productProvider, productService, preferences, apiProvider);
	}

	@Override
	public SyncProductsCommand get() {
		// Dependencies are looked up at each call rather than when the factory is built, so the
		// factory can exist before they are available.
		return newInstance(this.productProviderSource.get(), this.productServiceSource.get(), this.preferencesSource.get(), this.apiProviderSource.get());
	}

}

/*
 * Wraps the product download as a one-argument function: invoking it with a ProductApi rejects a
 * null receiver and returns that API's getProducts Single. Because it holds no state, one shared
 * INSTANCE serves every caller.
 */
package app.product.command;

import api.ProductApi;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rx.Single;

import sk.seldanex.sklad.network.v2.response.ProductsResponse2;

final class FetchProductsLambda extends Lambda<Single<ProductsResponse2>> implements Function1<ProductApi, Single<ProductsResponse2>> {

	public static final FetchProductsLambda INSTANCE = new FetchProductsLambda();

	FetchProductsLambda() {
		// The 1 is the function's arity, matching the single ProductApi argument.
		super(1);
	}

	@Override
	public Single<ProductsResponse2> invoke(ProductApi receiver) {
		Intrinsics.checkNotNullParameter(receiver, "$this$fetch");
		return receiver.getProducts();
	}

}

package app.api.errors;

import app.services.ChangesService;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import rx.Single;

import sk.seldanex.sklad.network.v1.request.ChangesRequest;
import sk.seldanex.sklad.network.v1.response.ChangesResponse;

/**
 * Wraps ChangesService.getChanges as a function object. The receiver given to the constructor
 * must be a ChangesService, because invoke casts it.
 */
final class GetChangesFunction extends FunctionReferenceImpl implements Function1<ChangesRequest, Single<ChangesResponse>> {
   GetChangesFunction(Object receiver) {
      super(1, receiver, ChangesService.class, "getChanges", "getChanges(Lsk/seldanex/sklad/network/v1/request/ChangesRequest;)Lrx/Single;", 0);
   }

   @Override
   public final Single<ChangesResponse> invoke(ChangesRequest request) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "p0");
      return ((ChangesService)this.receiver).getChanges(request);
   }
}

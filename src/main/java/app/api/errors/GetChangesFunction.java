package app.api.errors;

import app.services.ChangesService;

import kotlin.jvm.functions.Function1;

import rx.Single;

import sk.seldanex.sklad.network.v1.request.ChangesRequest;
import sk.seldanex.sklad.network.v1.response.ChangesResponse;

/**
 * Wraps ChangesService.getChanges as a function object. The receiver given to the constructor
 * must be a ChangesService, because invoke casts it.
 */
final class GetChangesFunction implements Function1<ChangesRequest, Single<ChangesResponse>> {
   private final Object receiver;

   GetChangesFunction(Object receiver) {
      this.receiver = receiver;
   }

   @Override
   public final Single<ChangesResponse> invoke(ChangesRequest request) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "p0");
      return ((ChangesService)this.receiver).getChanges(request);
   }
}

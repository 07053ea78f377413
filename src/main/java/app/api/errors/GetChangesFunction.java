package app.api.errors;

import app.services.ChangesService;

import app.functional.l_2;

import app.util.j_2;

import rx.Single;

import sk.seldanex.sklad.network.v1.request.ChangesRequest;
import sk.seldanex.sklad.network.v1.response.ChangesResponse;

/**
 * Wraps ChangesService.getChanges as a function object. The receiver given to the constructor
 * must be a ChangesService, because invoke casts it.
 */
final class GetChangesFunction extends j_2 implements l_2<ChangesRequest, Single<ChangesResponse>> {
   GetChangesFunction(Object receiver) {
      super(1, receiver, ChangesService.class, "getChanges", "getChanges(Lsk/seldanex/sklad/network/v1/request/ChangesRequest;)Lrx/Single;", 0);
   }

   @Override
   public final Single<ChangesResponse> invoke(ChangesRequest request) {
      q6.l_2.e(request, "p0");
      return ((ChangesService)this.f).getChanges(request);
   }
}

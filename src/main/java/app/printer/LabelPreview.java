/*
 * Renders a ZPL label into an ImageView by posting the ZPL to the Labelary web service and loading
 * the PNG it returns with Picasso. renderPreview wraps the work in an rx Single. On subscription
 * it builds a Picasso whose HTTP client turns the image GET into a POST carrying the ZPL, and
 * loadPreview reports the outcome to the subscriber. Each subscription gets its own Picasso, which
 * is torn down on unsubscribe.
 */
package app.printer;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Arrays;

import okio.ByteString;

import rx.Single;
import rx.SingleSubscriber;

import logging.Logger2;

public final class LabelPreview {

    public static final LabelPreview INSTANCE = new LabelPreview();

    private LabelPreview() {
    }

    /**
     * Builds a new client on every call. The ZPL interceptor runs before the logging interceptor,
     * so the log shows the rewritten POST with its body.
     */
    private final Picasso buildPicasso(Context context, String zpl) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(chain -> postZpl(zpl, chain))
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();
        OkHttp3Downloader downloader = new OkHttp3Downloader(client);
        Picasso picasso = new Picasso.Builder(context)
                .downloader(downloader)
                .listener((picasso2, uri, exception) -> onImageLoadError(picasso2, uri, exception))
                .build();
        return picasso;
    }

    // Turns the image request into a POST that carries the ZPL as its body
    private static final Response postZpl(String zpl, Interceptor.Chain chain) throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), ByteString.encodeUtf8(zpl));
        Request request = chain.request();
        return chain.proceed(request.newBuilder()
                .url(request.url())
                .post(body)
                .header("Accept", "image/png")
                .build());
    }

    private static final void onImageLoadError(Picasso picasso, Uri uri, Exception exception) {
        Logger2.error(exception, Intrinsics.stringPlus("Error loading image from ", uri));
    }

    /**
     * Resolves the Single through the subscriber: it emits true once the image is in target, or an
     * error that replaces Picasso's own exception with a fixed message.
     */
    private static final void loadPreview(float width, float height, Picasso picasso, ImageView target, SingleSubscriber subscriber) {
        String url;

        // Only the width decides the unit. A width above 20 means both sides are multiplied by
        // 1/25.4 to get inches, so 50 x 30 becomes about 1.97 x 1.18. A width of 20 or less is
        // sent as given, so 4 x 6 becomes 4.0x6.0.
        if (width > 20.0f) {
            Object[] args = new Object[]{
                    "8dpmm",
                    Double.valueOf(width * 0.0393700787d),
                    Double.valueOf(height * 0.0393700787d)
            };
            // Formatting the Double with %s keeps all of its digits rather than rounding. 8dpmm
            // asks for a rendering at 8 dots per mm.
            url = String.format("http://api.labelary.com/v1/printers/%s/labels/%sx%s/0/", Arrays.copyOf(args, 3));
        } else {
            url = String.format("http://api.labelary.com/v1/printers/%s/labels/%sx%s/0/", Arrays.copyOf(new Object[]{
                    "8dpmm",
                    Float.valueOf(width),
                    Float.valueOf(height)
            }, 3));
        }
        // Picasso issues a GET for this URL, and the interceptor from buildPicasso rewrites it
        // into the ZPL POST.
        picasso.load(url).into(target, new Callback() {
            @Override
            public void onError(Exception e) {
                subscriber.onError(new Exception("Cannot load preview"));
            }

            @Override
            public void onSuccess() {
                subscriber.onSuccess(true);
            }
        });
    }

    /**
     * Stops any pending load into target, so a late result never lands in the view after
     * unsubscription.
     */
    private static final void cancelRequest(Picasso picasso, ImageView target) {
        picasso.cancelRequest(target);
    }

    /**
     * An empty ZPL fails at once with IllegalStateException and makes no network call. Otherwise
     * no request is made until subscription.
     */
    public final Single<Boolean> renderPreview(ImageView target, String zpl, float width, float height) {
        Single<Boolean> error;

        if (zpl.length() == 0) {
            error = Single.error(new IllegalStateException("Cannot preview empty ZPL"));
        } else {
            Context context = target.getContext();
            // Nothing is requested until subscription. Unsubscribing cancels the pending load into
            // target and shuts down the Picasso built for that subscription.
            error = Single.defer(() -> {
                final Picasso picasso = buildPicasso(context, zpl);
                return Single.<Boolean>create(subscriber -> loadPreview(width, height, picasso, target, subscriber)).doOnUnsubscribe(() -> {
                    cancelRequest(picasso, target);
                    picasso.shutdown();
                });
            });
        }
        return error;
    }

}

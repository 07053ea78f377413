/*
 * Loads downloadable fonts through FontsContractCompat and keeps the resulting Typeface per
 * request identifier and style in typefaceCache. requestFont answers from the cache or starts one
 * background load per key, queuing concurrent callers' callbacks in pendingReplies and delivering
 * the single result to all of them on the main thread. requestFontWithTimeout instead blocks for a
 * bounded time or loads on the calling thread. Both paths end in loadFont and report through a
 * CallbackDispatcher. pendingReplies is only read or changed while holding pendingLock.
 */
package font.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

class FontRequestWorker {
    /**
     * Single-worker pool with thread priority 10 and an idle timeout of 10000 ms. It is used by
     * requestFont when no executor is given, and always by requestFontWithTimeout.
     */
    private static final ExecutorService fontExecutor = ExecutorUtils.createThreadPool("fonts-androidx", 10, 10000);
    static final Object pendingLock = new Object();
    /**
     * Maps a key to the callbacks waiting on a load in flight. An entry lives from the first
     * request for a key until its result is delivered.
     */
    static final SimpleArrayMap<String, ArrayList<Consumer<FontResult>>> pendingReplies = new SimpleArrayMap<>();
    static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    static final class FontResult {
        final Typeface typeface;
        final int statusCode;

        @SuppressLint({"WrongConstant"})
        boolean isSuccess() {
            return this.statusCode == 0;
        }

        FontResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }

        @SuppressLint({"WrongConstant"})
        FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }
    }

    /**
     * For identifier "id" and style 2 the key is "id-2", so each style is cached and deduplicated
     * separately.
     */
    private static String buildKey(FontRequest fontRequest, int style) {
        return fontRequest.getIdentifier() + "-" + style;
    }

    @SuppressLint({"WrongConstant"})
    private static int resultStatus(FontsContractCompat.FontFamilyResult fontFetchResult) {
        int status = 1;
        if (fontFetchResult.getStatusCode() != 0) {
            return fontFetchResult.getStatusCode() != 1 ? -3 : -2;
        }
        FontsContractCompat.FontInfo[] fonts = fontFetchResult.getFonts();
        if (fonts != null && fonts.length != 0) {
            status = 0;
            // The first entry with a non-zero result decides; negative codes become -3
            for (FontsContractCompat.FontInfo fontEntry : fonts) {
                int resultCode = fontEntry.getResultCode();
                if (resultCode != 0) {
                    if (resultCode < 0) {
                        return -3;
                    }
                    return resultCode;
                }
            }
        }
        return status;
    }

    /**
     * Rechecks the cache, since another load for the key may have finished meanwhile. Only a
     * created typeface is cached, so failures are retried next time. A null typeface gives -3, and
     * NameNotFoundException from fetchFonts gives -1.
     */
    static FontResult loadFont(String key, Context context, FontRequest fontRequest, int style) {
        LruCache<String, Typeface> lruCache = typefaceCache;
        Typeface typeface = lruCache.get(key);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            FontsContractCompat.FontFamilyResult fetchResult = FontsContractCompat.fetchFonts(context, null, fontRequest);
            int resultStatus = resultStatus(fetchResult);
            if (resultStatus != 0) {
                return new FontResult(resultStatus);
            }
            Typeface loadedTypeface = androidx.core.graphics.TypefaceCompat.createFromFontInfo(context, null, fetchResult.getFonts(), style);
            if (loadedTypeface != null) {
                lruCache.put(key, loadedTypeface);
                return new FontResult(loadedTypeface);
            }
            return new FontResult(-3);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
    }

    /**
     * Returns the typeface only on a cache hit, where the callback is still posted through the
     * dispatcher's handler. Otherwise it returns null and the result arrives later.
     */
    static Typeface requestFont(final Context context, final FontRequest fontRequest, final int style, Executor executor, final CallbackDispatcher callbackDispatcher) {
        final String key = buildKey(fontRequest, style);
        Typeface typeface = typefaceCache.get(key);
        if (typeface != null) {
            callbackDispatcher.dispatchResult(new FontResult(typeface));
            return typeface;
        }
        Consumer<FontResult> replyCallback = new Consumer<FontResult>() {
            public void accept(FontResult fontResult) {
                // Null means the load threw, since ExecutorUtils turns exceptions into null. It is
                // reported as failure -3.
                if (fontResult == null) {
                    fontResult = new FontResult(-3);
                }
                callbackDispatcher.dispatchResult(fontResult);
            }
        };
        synchronized (pendingLock) {
            SimpleArrayMap<String, ArrayList<Consumer<FontResult>>> simpleArrayMap = pendingReplies;
            ArrayList arrayList = simpleArrayMap.get(key);
            // A request for the same key is already running; wait for its result
            if (arrayList != null) {
                arrayList.add(replyCallback);
                return null;
            }
            // The list is registered before the load is scheduled, so the reply dispatcher finds
            // it and requests arriving meanwhile join it rather than start a second load.
            ArrayList newReplies = new ArrayList();
            newReplies.add(replyCallback);
            simpleArrayMap.put(key, newReplies);
        }
        Callable<FontResult> fontLoader = new Callable<FontResult>() {
            public FontResult call() {
                return FontRequestWorker.loadFont(key, context, fontRequest, style);
            }
        };
        if (executor == null) {
            executor = fontExecutor;
        }
        final Executor targetExecutor = executor;
        Consumer<FontResult> replyDispatcher = new Consumer<FontResult>() {
            public void accept(FontResult fontResult) {
                final ArrayList arrayList;
                // Runs on the main thread. The entry is removed under the lock and the callbacks
                // run after the lock is released, so a callback that requests the same key again
                // starts a fresh lookup.
                synchronized (pendingLock) {
                    SimpleArrayMap<String, ArrayList<Consumer<FontResult>>> simpleArrayMap = pendingReplies;
                    arrayList = simpleArrayMap.get(key);
                    if (arrayList == null) {
                        return;
                    }
                    simpleArrayMap.remove(key);
                }
                for (int i = 0; i < arrayList.size(); i++) {
                    ((Consumer) arrayList.get(i)).accept(fontResult);
                }
            }
        };
        ExecutorUtils.executeWithCallback(targetExecutor, fontLoader, replyDispatcher);
        return null;
    }

    /**
     * Bypasses pendingReplies, so it neither joins nor is joined by requestFont loads. On a cache
     * miss the caller blocks up to timeout ms, including time queued on fontExecutor. A timeout or
     * interruption reports -3 and returns null, and an exception escaping the load surfaces as a
     * RuntimeException.
     */
    static Typeface requestFontWithTimeout(Context context, FontRequest fontRequest, CallbackDispatcher callbackDispatcher, int style, int timeout) {
        final Context requestContext = context;
        final FontRequest request = fontRequest;
        final int requestStyle = style;
        final String key = buildKey(fontRequest, style);
        Typeface typeface = typefaceCache.get(key);
        if (typeface != null) {
            callbackDispatcher.dispatchResult(new FontResult(typeface));
            return typeface;
        }
        int errorStatus = -3;
        // A timeout of -1 loads synchronously on the calling thread
        if (timeout == -1) {
            FontResult loadFont = loadFont(key, context, fontRequest, style);
            callbackDispatcher.dispatchResult(loadFont);
            return loadFont.typeface;
        }
        Callable<FontResult> fontLoader = new Callable<FontResult>() {
            public FontResult call() {
                return FontRequestWorker.loadFont(key, requestContext, request, requestStyle);
            }
        };
        try {
            FontResult fontResult = (FontResult) ExecutorUtils.runWithTimeout(fontExecutor, fontLoader, timeout);
            callbackDispatcher.dispatchResult(fontResult);
            return fontResult.typeface;
        } catch (InterruptedException e) {
            callbackDispatcher.dispatchResult(new FontResult(errorStatus));
            return null;
        }
    }
}

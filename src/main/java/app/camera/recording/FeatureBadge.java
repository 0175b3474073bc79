/*
 * Decorates another emoji metadata loader callback: each outcome is handed unchanged to the
 * wrapped callback, and the executor is shut down in a finally block, so it stops even when the
 * wrapped callback throws.
 */
package app.camera.recording;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the emoji font load result on, then shuts down the executor that loaded it. */
final class FeatureBadge extends EmojiCompat.MetadataRepoLoaderCallback {
    private final EmojiCompat.MetadataRepoLoaderCallback loaderCallback;
    private final ThreadPoolExecutor executor;

    FeatureBadge(EmojiCompat.MetadataRepoLoaderCallback loaderCallback, ThreadPoolExecutor executor) {
        this.loaderCallback = loaderCallback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(MetadataRepo metadataRepo) {
        try {
            loaderCallback.onLoaded(metadataRepo);
        } finally {
            // shutdown lets tasks already queued on the executor finish but accepts no new ones.
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            loaderCallback.onFailed(throwable);
        } finally {
            // Same as in onLoaded: a failed load also ends the executor.
            executor.shutdown();
        }
    }
}

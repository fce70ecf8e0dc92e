/**
 * Stand-in for the Google Mobile Ads SDK's native ad video controller: there is never any video.
 */
package com.garterix.cash.admob;

public class VideoController {
    private VideoLifecycleCallback callbacks;

    /** Always false: no ad, so no video. */
    public boolean hasVideoContent() {
        return false;
    }

    /** Only remembers the callbacks; they are never called. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallback callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallback {
        public void onVideoEnd() {
        }
    }
}

/*
 * Stand-in for the share SDK's result callback. The SDK stand-in shares nothing for real, so no
 * result is ever delivered; callers only pass it on.
 */
package com.lorvonix.biz.share.callback;

public interface ShareResultCallback {
}

/*
 * Fetches bitmaps through a RequestQueue, answering from an ImageCache when it holds the bitmap
 * and otherwise sharing one network request among all callers that ask for the same URL, size and
 * scale type. get gives each caller an ImageContainer and calls its listener at once, with either
 * the cached bitmap or a null placeholder. On a miss it files the container under its cache key in
 * inFlightRequests. When a request finishes, onResponse or onError moves that entry to
 * batchedResponses, and a single runnable posted to the main looper after batchDelayMs delivers
 * every collected result and empties the batch. cancelRequest removes a container from whichever
 * map holds it.
 */
package com.dorrevik.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorrevik.lib.net.Request;
import com.dorrevik.lib.net.RequestError;
import com.dorrevik.lib.net.RequestQueue;
import com.dorrevik.lib.net.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ImageLoader {

  private final RequestQueue requestQueue;
  private final ImageCache imageCache;

  /** Delay for delivering responses to listeners in order to allow batching. */
  private int batchDelayMs = 100;

  /**
   * Non-null only while a delivery pass is posted; batchResponse uses it to keep at most one pass
   * pending, and the pass resets it to null when done.
   */
  private Runnable batchRunnable;

  /**
   * Keyed by cache key; an entry lives from the moment get queues its request until onResponse or
   * onError removes it, or until cancelRequest drops its last container.
   */
  private final HashMap<String, BatchedRequest> inFlightRequests =
      new HashMap<String, BatchedRequest>();

  /**
   * Results waiting for the next delivery pass; get also attaches new containers here, so a caller
   * who arrives after the result but before delivery still receives it without a second request.
   */
  private final HashMap<String, BatchedRequest> batchedResponses =
      new HashMap<String, BatchedRequest>();

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public ImageLoader(RequestQueue queue, ImageCache imageCache) {
    requestQueue = queue;
    this.imageCache = imageCache;
  }

  /**
   * get and isInCache treat a null return from getBitmap as a miss.
   */
  public static interface ImageCache {
    public Bitmap getBitmap(String cacheKey);

    public void flush();
  }

  /**
   * Shows the bitmap when present, otherwise the default resource; a resource id of 0 leaves the
   * view unchanged. Because get first calls onResponse with a null bitmap on a miss, the default
   * image shows while the request runs.
   */
  private static ImageListener getImageListener(final ImageView view, final int defaultImageResId,
      final int errorImageResId) {
    return new ImageListener() {
      @Override
      public void onResponse(ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
          view.setImageBitmap(response.getBitmap());
        } else if (defaultImageResId != 0) {
          view.setImageResource(defaultImageResId);
        }
      }

      @Override
      public void onError(RequestError error) {
        if (errorImageResId != 0) {
          view.setImageResource(errorImageResId);
        }
      }

    };
  }

  /**
   * isImmediate is true for the synchronous call from get (a cache hit or the placeholder) and
   * false for the call from a batched delivery pass.
   */
  public static interface ImageListener extends Response.ErrorListener {

    public void onResponse(ImageContainer response, boolean isImmediate);
  }

  private boolean isInCache(String requestUrl, int maxWidth, int maxHeight) {
    return isInCache(requestUrl, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE);
  }

  /**
   * Builds the same key as get, so a true result means get would answer synchronously with a
   * bitmap.
   */
  private boolean isInCache(String requestUrl, int maxWidth, int maxHeight,
      ImageView.ScaleType scaleType) {
    ThreadUtils.checkMainThread();
    String cacheKey = ImageLoader.getCacheKey(requestUrl, maxWidth, maxHeight, scaleType);
    return imageCache.getBitmap(cacheKey) != null;
  }

  /**
   * Width and height 0 with CENTER_INSIDE, giving a key that starts "#W0#H0".
   */
  private ImageContainer load(String requestUrl, ImageListener imageListener) {
    return get(requestUrl, imageListener, 0, 0, ImageView.ScaleType.CENTER_INSIDE);
  }

  private ImageContainer get(String requestUrl, ImageListener imageListener) {
    return get(requestUrl, imageListener, 0, 0, ImageView.ScaleType.CENTER_INSIDE);
  }

  /**
   * Requests differing only in size or scale type get different keys, so each one is fetched and
   * delivered separately.
   */
  public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth,
      int maxHeight, ImageView.ScaleType scaleType) {
    ThreadUtils.checkMainThread();

    String cacheKey = getCacheKey(requestUrl, maxWidth, maxHeight, scaleType);

    Bitmap cachedBitmap = imageCache.getBitmap(cacheKey);
    if (cachedBitmap != null) {
      // A hit container has no cache key and no listener, so its cancelRequest returns at once and
      // no map ever holds it.
      ImageContainer container =
          new ImageContainer(cachedBitmap, requestUrl, null, null);
      imageListener.onResponse(container, true);
      return container;
    }

    // If we don't already have a request in flight, "put" the new request
    // on queue:
    ImageContainer imageContainer =
        new ImageContainer(null, requestUrl, cacheKey, imageListener);
    // The placeholder call with a null bitmap comes before any network work, so the view can show
    // a default image straight away.
    imageListener.onResponse(imageContainer, true);

    // In-flight entries are checked first, then results awaiting delivery; either match means the
    // container rides on the existing request and no second request is added for that key.
    BatchedRequest request = inFlightRequests.get(cacheKey);
    if (request == null) {
      request = batchedResponses.get(cacheKey);
    }
    if (request != null) {
      request.addContainer(imageContainer);
      return imageContainer;
    }

    // Both listeners capture cacheKey, which is how a finished request finds its entry in
    // inFlightRequests.
    ImageRequest newRequest =
        new ImageRequest(requestUrl, createResponseListener(cacheKey), maxWidth,
            maxHeight, scaleType, Bitmap.Config.RGB_565, createErrorListener(cacheKey));

    requestQueue.add(newRequest);
    // The container that triggered the request becomes the first member of the new shared entry.
    inFlightRequests.put(cacheKey, new BatchedRequest(newRequest, imageContainer));
    return imageContainer;
  }

  private Request<Bitmap> createRequest(String requestUrl, int maxWidth, int maxHeight,
      ImageView.ScaleType scaleType, final String cacheKey) {
    return new ImageRequest(requestUrl, createResponseListener(cacheKey), maxWidth,
        maxHeight, scaleType, Bitmap.Config.RGB_565, createErrorListener(cacheKey));
  }

  private static String getCacheKey(String url, int maxWidth, int maxHeight,
      ImageView.ScaleType scaleType) {
    return new StringBuilder(url.length() + 12).append("#W").append(maxWidth).append("#H")
        .append(maxHeight).append("#S").append(scaleType.ordinal()).append(url).toString();
  }

  /**
   * Applies only to passes posted afterwards; a pass already posted keeps the delay it was given.
   */
  private void setBatchedResponseDelay(int newBatchedResponseDelayMs) {
    batchDelayMs = newBatchedResponseDelayMs;
  }

  /**
   * A key no longer in flight, such as one whose last container was cancelled, is ignored;
   * otherwise the entry carries the bitmap into the batch.
   */
  protected void onResponse(String cacheKey, Bitmap response) {
    BatchedRequest request = inFlightRequests.remove(cacheKey);

    if (request != null) {
      request.bitmap = response;
      batchResponse(cacheKey, request);
    }
  }

  /**
   * The stored error makes the delivery pass call onError on every container of this entry instead
   * of onResponse.
   */
  protected void onError(String cacheKey, RequestError error) {
    BatchedRequest request = inFlightRequests.remove(cacheKey);

    if (request != null) {
      request.setError(error);
      batchResponse(cacheKey, request);
    }
  }

  /**
   * One network request shared by every container that asked for the same key, holding its result
   * until the delivery pass.
   */
  private static final class BatchedRequest {

    private Bitmap bitmap;
    private RequestError error;
    private final Request<?> request;
    private final List<ImageContainer> containers = new ArrayList<ImageContainer>();

    public BatchedRequest(Request<?> request, ImageContainer container) {
      this.request = request;
      containers.add(container);
    }

    public void setError(RequestError error) {
      this.error = error;
    }

    public RequestError getError() {
      return error;
    }

    public void addContainer(ImageContainer container) {
      containers.add(container);
    }

    /**
     * Calls cancel on the request whenever the list becomes empty, for entries still in flight or
     * already in the batch, and returns true so the caller can drop the entry.
     */
    public boolean removeContainer(ImageContainer container) {
      containers.remove(container);
      if (containers.size() == 0) {
        request.cancel();
        return true;
      }
      return false;
    }
  }

  /**
   * Results arriving while a pass is pending join that pass. Example with 100 ms: results at t=0
   * and t=60 both go out near t=100, while one at t=130 starts a new pass near t=230.
   */
  private void batchResponse(String cacheKey, BatchedRequest request) {
    batchedResponses.put(cacheKey, request);

    if (batchRunnable == null) {
      batchRunnable = new Runnable() {
        @Override
        public void run() {
          for (BatchedRequest bRequest : batchedResponses.values()) {
            for (ImageContainer container : bRequest.containers) {
              if (container.listener != null) {
                if (bRequest.getError() == null) {
                  // The bitmap is stored on the container before the callback, so getBitmap inside
                  // onResponse returns it.
                  container.bitmap = bRequest.bitmap;
                  container.listener.onResponse(container, false);
                } else {
                  container.listener.onError(bRequest.getError());
                }
              }
            }
          }

          // Entries emptied by cancelRequest were already removed, so clearing here only discards
          // entries that have just been delivered.
          batchedResponses.clear();
          batchRunnable = null;
        }

      };
      mainHandler.postDelayed(batchRunnable, batchDelayMs);
    }
  }

  /**
   * An inner class, so cancelRequest can reach the loader's two maps.
   */
  public final class ImageContainer {

    private Bitmap bitmap;
    private final ImageListener listener;
    private final String requestUrl;
    private final String cacheKey;

    public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey,
        ImageListener listener) {
      this.bitmap = bitmap;
      this.requestUrl = requestUrl;
      this.cacheKey = cacheKey;
      this.listener = listener;
    }

    public void cancelRequest() {
      ThreadUtils.checkMainThread();

      if (listener == null) {
        return;
      }

      // An entry found in flight is dropped only when this was its last container, which also
      // cancels the request; the other branch handles a result that has arrived but not yet been
      // delivered.
      BatchedRequest request = inFlightRequests.get(cacheKey);
      if (request != null) {
        boolean canceled = request.removeContainer(this);
        if (canceled) {
          inFlightRequests.remove(cacheKey);
        }
      } else {
        request = batchedResponses.get(cacheKey);
        if (request != null) {
          request.removeContainer(this);
          // The entry's size is checked directly, and an emptied entry is removed so the pending
          // pass does not visit it.
          if (request.containers.size() == 0) {
            batchedResponses.remove(cacheKey);
          }
        }
      }
    }

    public Bitmap getBitmap() {
      return bitmap;
    }

    public String getRequestUrl() {
      return requestUrl;
    }
  }

  /**
   * Routes the shared request's result back to the entry for cacheKey, whichever container created
   * the request.
   */
  private Response.Listener<Bitmap> createResponseListener(final String cacheKey) {
    return new Response.Listener<Bitmap>() {
      @Override
      public void onResponse(Bitmap response) {

        ImageLoader.this.onResponse(cacheKey, response);
      }

    };
  }

  private Response.ErrorListener createErrorListener(final String cacheKey) {
    return new Response.ErrorListener() {
      @Override
      public void onError(RequestError error) {
        ImageLoader.this.onError(cacheKey, error);
      }

    };
  }

}

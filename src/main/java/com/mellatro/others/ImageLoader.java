package com.mellatro.others;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images of shared memos from the server in the background: a placeholder
 * first, then the image; downloaded files are kept in the app's cache folder and
 * the decoded previews in memory.
 */
public class ImageLoader {
	// size of the previews' longer side, in pixels
	private static final int PREVIEW_SIZE = 512;
	/**
	 * Shared by all loaders. The limit is in bytes, one eighth of the heap limit (64 MB gives 8
	 * MB), matching sizeOf below.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	/**
	 * At most three downloads run at once; the rest wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final File cacheDir;
	private final int placeholder;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context, int placeholder) {
		this.placeholder = placeholder;
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The tag records the last url asked for this view, so a reused view is not given an older
		// image.
		imageView.setTag(url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(placeholder);
		executor.submit(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread. On a failed download or decode the placeholder stays,
				// and the next call tries again.
				final Bitmap b = decode(download(url), PREVIEW_SIZE);
				if (b == null)
					return;
				memoryCache.put(url, b);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// the view may show another url by now
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(b);
					}
				});
			}
		});
	}

	/** Shows the image at its full size in imageView when it is ready; it is downloaded (off the UI thread) if not yet in the cache. */
	public void getBitmapFull(final String url, final ImageView imageView) {
		// Full-size bitmaps never go into memoryCache; only the downloaded file is reused.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap b = decode(download(url), 0);
				if (b != null)
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(b);
						}
					});
			}
		});
		t.start();
	}

	// the cached file of url, downloaded first if needed; null when it cannot be had
	private File download(String url) {
		// A non-empty file at this name counts as complete, because it only appears through the
		// rename below.
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		if (f.exists() && f.length() > 0)
			return f;
		// written under a name of this thread's own and renamed to the cached name only when complete
		File part = new File(cacheDir, f.getName() + "." + Thread.currentThread().getId());
		try {
			InputStream is = MyFunc.getHttpConnection(url);
			if (is == null)
				return null;
			OutputStream os = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) > 0)
				os.write(buffer, 0, len);
			os.close();
			is.close();
			part.renameTo(f);
			return f;
		} catch (Exception e) {
			// A failed download leaves no partial file behind.
			part.delete();
			return null;
		}
	}

	// maxSize 0: full size
	private Bitmap decode(File f, int maxSize) {
		if (f == null)
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (maxSize > 0) {
			// The first pass reads only the image size and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(f.getAbsolutePath(), options);
			int scale = 1;
			// Halves while the longer side stays at least maxSize. For 3000x2000 and 512: 1500
			// gives 2, 750 gives 4, 375 stops, so 750x500 is decoded.
			while (Math.max(options.outWidth, options.outHeight) / (scale * 2) >= maxSize)
				scale *= 2;
			// Fresh options so the second pass decodes pixels.
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
		}
		return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
	}
}

/*
 * Shows gallery photos as swipeable pages, each with a zoomable image loaded by Universal Image
 * Loader and a download button. A tap on the button builds the photo's URL and either starts a
 * background download or asks for storage permission. The URL waits in `replacedString` so that
 * `onRequestPermissionsResult` can start the download after a grant. The download task shows a
 * horizontal progress dialog, saves the file into the public Downloads folder under a name not yet
 * taken, and reports success or failure when it ends.
 */
package com.raldevia.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.raldevia.model.GalleryPhoto;
import com.raldevia.view.TouchImageView;
import com.zimba.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DetailsSwipeAdapter extends PagerAdapter {
	String TAG = DetailsSwipeAdapter.class.getSimpleName();
	private Context ctx;
	private LayoutInflater layoutInflater;
	/**
	 * Shared with the running download task, which creates, updates and dismisses it; a later
	 * download replaces it.
	 */
	private ProgressDialog pDialog;
	File file_check;
	/**
	 * The request code used both for the permission request and for matching its result.
	 */
	private int STORAGE_PERMISSION_CODE = 23;
	String file_path;
	private boolean flag_file_is_exists = false;
	/**
	 * The URL of the last tapped download, kept so the download can start once permission is
	 * granted.
	 */
	String replacedString = "";
	Activity activity;
	private List<GalleryPhoto> mlistSlider;

	public DetailsSwipeAdapter(Activity activity, List<GalleryPhoto> mlistSlider) {
		this.activity = activity;
		this.ctx = activity;
		this.mlistSlider = mlistSlider;
	}

	@Override
	public int getCount() {
		return mlistSlider.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the inflated roots returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final ImageView ivDownload;
		String small_image = "";
		final ImageLoader imageLoader = ImageLoader.getInstance();
		layoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against the container without attaching it, so the view is attached only by the
		// `addView` call below.
		View view = layoutInflater.inflate(R.layout.page_item_gallery,
				container, false);
		final TouchImageView imageView = (TouchImageView) view
				.findViewById(R.id.image_view);
		final CircularProgressView progress_view_image = (CircularProgressView) view
				.findViewById(R.id.progress_view_image);
		ivDownload = (ImageView) view.findViewById(R.id.iv_download);

		// The button keeps its page index in its tag, and the click handler reads the photo from
		// that index.
		ivDownload.setTag(position);
		ivDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://"+mlistSlider.get((Integer) v.getTag()).galleryPhotoImagePath;

				Log.e(TAG, "FILEPATH----> " + url);

				// Removes every ".." sequence anywhere in the URL, not only leading ones.
				replacedString = (url.replace("..", ""));

				Log.e(TAG, "replacedString----> " + replacedString);

				if (!replacedString.startsWith("http://")) {
					replacedString = "http://" + replacedString;
				}

				Log.e(TAG, "replacedString----> " + replacedString);
				Log.e("Check Permission----> ", "====" + replacedString);

				if (isReadStorageAllowed()) {
					new ImageDownloadAndSave().execute(replacedString);
				} else {
					requestStoragePermission();
				}
			}
		});

		small_image = "http://" + mlistSlider.get(position).galleryPhotoImagePath;
		Log.e(TAG, "imageUri FILEPATH----> "+ small_image);
		imageLoader.displayImage(small_image, imageView,
				DisplayImageOptions.createSimple(),
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The spinner is shown only while loading; each of the end callbacks hides
						// it again.
						progress_view_image.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						progress_view_image.setVisibility(View.GONE);
						// A placeholder image replaces the page when loading fails.
						imageView.setImageResource(R.drawable.no_image);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						progress_view_image.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						progress_view_image.setVisibility(View.GONE);
					}
				}, // Progress Listener for UIL
				new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {

					}
				});
		// The page must be added to the container here, because `isViewFromObject` matches pages
		// by the same view object returned below.
		container.addView(view);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((RelativeLayout) object);
	}

	private boolean isReadStorageAllowed() {
		// Checks the write permission, even though the method name says read.
		int result = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// If permission is granted returning true
		if (result == PackageManager.PERMISSION_GRANTED)
			return true;
		// If permission is not granted returning false
		return false;
	}

	// Requesting permission
	private void requestStoragePermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
		}

		// And finally ask for the permission
		ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				STORAGE_PERMISSION_CODE);
	}

	/**
	 * A PagerAdapter does not get permission results on its own, so this runs only when the host
	 * passes them in. Only the first grant result is checked.
	 */
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Checking the request code of our request
		if (requestCode == STORAGE_PERMISSION_CODE) {

			// If permission is granted
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// Starting the pending download
				new ImageDownloadAndSave().execute(replacedString);
			} else {
				// Displaying a toast if permission is not granted
				Toast.makeText(ctx, "Oops you just denied the permission",
						Toast.LENGTH_LONG).show();

			}
		}
	}

	private class ImageDownloadAndSave extends AsyncTask<String, String, String> {
		public String url;
		// Set when the download fails, so that it is not reported as complete.
		private boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(ctx, "Download Started....", Toast.LENGTH_SHORT)
					.show();
			pDialog = new ProgressDialog(ctx);
			pDialog.setMessage("Downloading file. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... Url) {
			// Only the first URL passed to `execute` is used, and the task always returns null.
			url = Url[0];

			downloadImagesToSdCard(url, "temp");

			return null;
		}

		private void downloadImagesToSdCard(String downloadUrl, String mtest) {
			try {
				String filename;
				int count = 0;
				Log.e("url------------------>", url);
				if (downloadUrl.contains("/")) {
					// The name keeps its leading slash; for example, ".../img/photo.jpg" gives
					// "/photo.jpg", which `File` joins under the Downloads directory.
					filename = downloadUrl.substring(url.lastIndexOf("/"));
				} else {
					filename = null;
				}

				final URL myFileUrl = new URL(downloadUrl);

				final File mediaStorageDir = new File(
						Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
								.getAbsolutePath());

				if (!mediaStorageDir.exists()) {
					mediaStorageDir.mkdirs();
				}
				File mediaFile = new File(mediaStorageDir, filename);

				// Append a counter to the original name until an unused file name is found
				while (mediaFile.exists()) {
					String newFilename = filename.substring(0, filename.lastIndexOf("."))
							+ "_" + ++count
							+ filename.substring(filename.lastIndexOf("."));
					mediaFile = new File(mediaStorageDir, newFilename);
					Log.e(TAG, "filename ==>" + newFilename);
				}

				HttpURLConnection urlConnection = (HttpURLConnection) myFileUrl
						.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.connect();

				InputStream inputStream = null;
				// Any status other than 200 ends the download through the catch below, which marks
				// the task as failed.
				if (urlConnection.getResponseCode() == 200) {
					inputStream = urlConnection.getInputStream();
				} else {
					throw new IOException("Server answered " + urlConnection.getResponseCode());
				}

				// The file is created only after a 200 response, so a failed request leaves no
				// empty file.
				FileOutputStream fileOutput = new FileOutputStream(mediaFile);
				int totalSize = urlConnection.getContentLength();

				// variable to store total downloaded bytes
				int downloadedSize = 0;

				// create a buffer...
				totalSize = urlConnection.getContentLength();
				byte[] buffer = new byte[1024];
				long downloadedBytes = 0;
				int nRead = 0;

				while ((nRead = inputStream.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, nRead);
					downloadedSize += nRead;
					downloadedBytes += nRead;

					Log.i("Progress:", "downloadedSize:" + downloadedSize
							+ "totalSize:" + totalSize);
					// The long arithmetic keeps bytes × 100 from overflowing int. For example, 512
					// bytes of a 2048-byte body gives 51200 / 2048 = 25.
					int progress = (int) (downloadedBytes * 100 / totalSize);

					// The progress value travels as a string and is parsed back to an int in
					// `onProgressUpdate` on the UI thread.
					publishProgress(progress + "");
				}

				fileOutput.close();

				Log.d("test", "Image Saved in sdcard..");
			} catch (IOException e) {
				e.printStackTrace();
				failed = true;
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			// Sets the bar of the dialog created in `onPreExecute`, whose maximum is 100.
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String uri) {
			super.onPostExecute(uri);

			// Runs after every download attempt, because doInBackground catches its errors and
			// always returns null; a failed one is told as such.
			flag_file_is_exists = !failed;
			Toast.makeText(ctx, failed ? "Download Failed." : "Download Complete.", Toast.LENGTH_LONG).show();
			try {
				// Dismissal is wrapped in try/catch so that an exception from the dialog, such as
				// one raised while its window is closing, does not crash the result callback.
				pDialog.dismiss();
			} catch (Exception e) {

			}
		}
	}

}

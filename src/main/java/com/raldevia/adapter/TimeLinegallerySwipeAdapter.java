package com.raldevia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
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

public class TimeLinegallerySwipeAdapter extends PagerAdapter {

	private List<GalleryPhoto> photoArrayList;
	private Context ctx;
	private LayoutInflater layoutInflater;
	private  final static  String TAG = "TimeLinegallerySwipe";

	public TimeLinegallerySwipeAdapter(Context ctx, List<GalleryPhoto> photoArrayList) {
		this.ctx = ctx;
		this.photoArrayList = photoArrayList;
	}

	@Override
	public int getCount() {
		return photoArrayList.size();
	}

	/**
	 * instantiateItem returns the page view itself as the key, so an identity comparison is
	 * enough. The root of page_item_gallery must be a RelativeLayout, or the cast in destroyItem
	 * throws.
	 */
	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		//Gallery Adapter

		layoutInflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching, then added by hand below, so the view joins the container
		// exactly once.
		View item_view = layoutInflater.inflate(R.layout.page_item_gallery, container, false);
		//Load imageloder
		ImageLoader imageLoader = ImageLoader.getInstance();
		final TouchImageView imageView = (TouchImageView) item_view.findViewById(R.id.image_view);

		final CircularProgressView progress_view_image = (CircularProgressView) item_view.findViewById(R.id.progress_view_image);
		progress_view_image.setVisibility(View.VISIBLE);

		ImageView iv_download = (ImageView) item_view.findViewById(R.id.iv_download);
		// The position rides on the button's tag, and the click handler reads it back to pick the
		// photo to download.
		iv_download.setTag(position);
		iv_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Download Image Asynch
				new ImageDownloadAndSave().execute("http://" + photoArrayList.get((Integer) v.getTag()).galleryPhotoImagePath);
			}
		});

		//Imageloder Assync Task
		String imageUri = "http://" + photoArrayList.get(position).galleryPhotoImagePath;
		Log.e(TAG, "imageUri FILEPATH----> " + imageUri);
		// The spinner hides on completion, failure and cancel; on failure the page also shows the
		// no_image drawable.
		imageLoader.displayImage(imageUri, imageView, DisplayImageOptions.createSimple(), new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progress_view_image.setVisibility(View.VISIBLE);
				Log.e(TAG, "imageUri FILEPATH----> onLoadingStarted");
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progress_view_image.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.no_image);
				Log.e(TAG, "imageUri FILEPATH----> failReason" + failReason.toString());
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progress_view_image.setVisibility(View.GONE);
				Log.e(TAG, "imageUri FILEPATH----> onLoadingComplete");
			}



			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				progress_view_image.setVisibility(View.GONE);
				Log.e(TAG, "imageUri FILEPATH----> onLoadingCancelled");

			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
			}
		});

		// The pager shows only views added to the container; returning the same view makes it the
		// key that isViewFromObject matches.
		container.addView(item_view);

		return item_view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem returned as the key.
		container.removeView((RelativeLayout) object);
	}

	/**
	 * One dialog field shared by every download task. A download started before the previous one
	 * ends replaces it, so both tasks' progress and dismiss calls then reach the newer dialog.
	 */
	private ProgressDialog pDialog;
	private class ImageDownloadAndSave extends AsyncTask<String, String, String> {
		public String url;
		// Set when the download fails, so that it is not reported as complete.
		private boolean failed;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(ctx, "Download Started....", Toast.LENGTH_SHORT).show();
			pDialog = new ProgressDialog(ctx);
			pDialog.setMessage("Downloading file. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... messageUrl) {
			// Kept in a field because downloadImagesToSdCard reads this.url to find the last
			// slash.
			this.url = messageUrl[0];
			String imageSdCard = "temp";
			// Always returns null; success or failure is carried by the failed flag instead.
			downloadImagesToSdCard(this.url, imageSdCard);

			return null;
		}

		private void downloadImagesToSdCard(String downloadUrl, String imageName) {
			try {
				String fileName = null;
				if(downloadUrl.contains("/")) {
					int startIndex = this.url.lastIndexOf("/");
					fileName = downloadUrl.substring(startIndex);
				}

				URL url = new URL(downloadUrl);

				//Local filesystem path where the file downloaded
				File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
				// Creates the Downloads folder and any missing parent folders when it is absent.
				if (!folder.exists()) {
					folder.mkdirs();
				}

				File myFile = new File(folder, fileName);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.connect();

				// this will be used in reading the data from the internet
				InputStream inputStream = null;

				// Any status other than 200, redirects included, ends the download through the
				// IOException branch and marks it failed.
				if (conn.getResponseCode() == 200) {        //connection response code to determine whether connection is successful
					inputStream = conn.getInputStream();
				} else {
					throw new IOException("Server answered " + conn.getResponseCode());
				}
				// this will be used to write the downloaded data into the file we created
				FileOutputStream fos = new FileOutputStream(myFile);

				int downloadedSize = 0;
				int totalSize = conn.getContentLength();
				int DOWNLOAD_TOTAL_SIZE = conn.getContentLength(); // file length
				byte[] buffer = new byte[1024];
				int bufferLength = 0; // used to store a temporary size of the buffer
				long total = 0;
				// Reads 1 KB at a time until read signals the end of the stream.
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fos.write(buffer, 0, bufferLength);
					downloadedSize += bufferLength;
					total += bufferLength;
					Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);

					// The percentage uses the long total so that total * 100 cannot overflow an
					// int; for example, 1024 of 4096 bytes gives 25. It relies on the server
					// sending a Content-Length.
					publishProgress("" + (int) ((total * 100) / DOWNLOAD_TOTAL_SIZE));
				}
				/* Close the output file */
				fos.close();
				Log.d("test", "Image Saved in sdcard..");

				Uri dataUri = Uri.fromFile(myFile);

			} catch (IOException io) {
				// Either catch marks the task failed, so onPostExecute reports failure instead of
				// completion.
				io.printStackTrace();
				failed = true;
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
		}


		/**
		 * Runs on the UI thread with the percentage text sent by publishProgress, which is parsed
		 * back to an int for the dialog bar.
		 */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String message) {
			super.onPostExecute(message);
			// Runs on the UI thread after doInBackground and picks the toast text from failed.
			Toast.makeText(ctx,failed ? "Download Failed." : "Download Complete.",Toast.LENGTH_LONG).show();
			try
			{
				// Any exception from dismiss is caught and ignored.
				pDialog.dismiss();
			}catch(Exception e)
			{

			}

		}
	};

}

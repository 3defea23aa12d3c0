/*
 * Moves images between the network, app resources and external storage as Bitmaps.
 * downloadImageFromUrl starts a DownloadImageBitmap task, which fetches and decodes on a worker
 * thread. It hands the result to the ImageDownloader callback on the UI thread. If the connection
 * fails, it substitutes the placeholder drawable, rasterized through drawableToBitmap. saveImage
 * writes a Bitmap as JPEG under a folder named after the app, then asks the media scanner to index
 * it.
 */
package co.lanritra.www.altalimalmutamyiz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.res.ResourcesCompat;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {

    /**
     * Receives a download's result on the UI thread. The Bitmap may be the placeholder, or null
     * when the stream could not be decoded.
     */
    public interface ImageDownloader {
        void onImageDownloaded(Bitmap bitmap);
    }

    /**
     * Returns at once. An AsyncTask instance can run only once, so each call creates a new task.
     */
    public static void downloadImageFromUrl(String imgUrl, ImageDownloader imageDownloader) {
        new DownloadImageBitmap(imageDownloader).execute(imgUrl);
    }

    /**
     * Converts the drawable resource with the given id to a Bitmap
     */
    public static Bitmap drawableToBitmap(int drawableId) {
        Drawable drawable = ResourcesCompat.getDrawable(SchoolApp.getInstance().getResources(), drawableId, null);
        // A BitmapDrawable already holds pixels, so its own Bitmap is returned directly instead of
        // drawing a new one.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;

        // Drawables without an intrinsic size report -1, so a 1x1 bitmap is used instead of an
        // invalid size.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean saveImage(Bitmap bitmap, String imgFileName) {
        String root = Environment.getExternalStorageDirectory().toString() + "/"
                + SchoolApp.getInstance().getString(R.string.app_name);
        File myDir = new File(root);
        myDir.mkdirs();
        String fileName = "Image-" + imgFileName;
        File file = new File(myDir, fileName);
        // An existing file with the same name counts as success and is left untouched, so a second
        // save with that name never overwrites it.
        if (file.exists()) {
            return true;
        }
        try {
            // If compress or flush throws, the stream is still closed, and the catch returns
            // false.
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 90 keeps no transparency.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            SchoolApp.log("Root: " + root);
            SchoolApp.log("Saved: " + fileName);
            // Indexing makes the file visible to gallery apps. The scan finishes asynchronously,
            // after this method has already returned true.
            MediaScannerConnection.scanFile(SchoolApp.getInstance().getApplicationContext(), new String[]{file.getAbsolutePath()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String arg0, Uri arg1) {
                            SchoolApp.log("Scanned");
                        }
                    });
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            SchoolApp.log("Error: " + ex.getMessage());
        }
        return false;
    }

    public static class DownloadImageBitmap extends AsyncTask<String, String, Bitmap> {

        private Bitmap bitmapImage = null;
        private ImageDownloader imageDownloader;

        public DownloadImageBitmap(ImageDownloader imgDownloader) {
            this.imageDownloader = imgDownloader;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            HttpURLConnection connection = null;
            try {
                // Only the first URL passed to execute is used.
                URL url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000 image takes about 2
                // MB rather than 4 MB, at the cost of alpha.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // decodeStream returns null for data it cannot decode, and that null is passed on
                // to the callback unchanged.
                bitmapImage = BitmapFactory.decodeStream(input, null, options);
                input.close();
            } catch (IOException e) {
                bitmapImage = ImageUtils.drawableToBitmap(R.drawable.ic_image_placeholder);
                SchoolApp.log("Error: " + e.getMessage());
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            return bitmapImage;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            imageDownloader.onImageDownloaded(bitmap);
        }
    }
}

/*
 * Shows photo records in a RecyclerView and lets each one be saved to the device.
 * onCreateViewHolder inflates a recyclerview_images row, and the ViewHolder looks up its views
 * once. onBindViewHolder fills the album and date, loads the photo from ServerConfig.IMAGES_PATH
 * plus the photo name, and sets the download button's listener. When write-external-storage
 * permission is granted, a download press loads the same URL into a new Target kept in mDownloads.
 * That Target hands the bitmap to ImageUtils.saveImage and shows a toast with the outcome.
 */
package co.lanritra.www.altalimalmutamyiz.views.adapters;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.app.SchoolApp;
import co.lanritra.www.altalimalmutamyiz.model.photo.PhotoRecord;
import co.lanritra.www.altalimalmutamyiz.server.ServerConfig;
import co.lanritra.www.altalimalmutamyiz.utils.ImageUtils;
import co.lanritra.www.altalimalmutamyiz.utils.PermissionCheckUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {

    /**
     * Held as passed in, not copied; positions given to onBindViewHolder index straight into it.
     */
    private final List<PhotoRecord> mValues;
    // Picasso holds targets weakly, so each download in progress is kept here until it ends
    private final List<Target> mDownloads = new ArrayList<>();

    public ImagesAdapter(List<PhotoRecord> items) {
        mValues = items;
    }

    @Override
    public ImagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_images, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ImagesAdapter.ViewHolder holder, int position) {

        // Final so that the click listener and the Target below capture this bind's record. A
        // reused holder gets a new listener on its next bind, which replaces this one.
        final PhotoRecord mItem = mValues.get(position);

        holder.tv_album.setText(mItem.getPhotoAlbum());

        holder.tv_date.setText(mItem.getPhotoDate());

        holder.ib_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permission is checked when the button is pressed, not at bind time. Without it,
                // only the not-saved toast appears and nothing is downloaded.
                if (PermissionCheckUtils.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    Target mTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Released first, so the Target leaves the list whether or not the
                            // save succeeds.
                            mDownloads.remove(this);

                            if (ImageUtils.saveImage(bitmap,mItem.getPhotoName())) {
                                Toast.makeText(SchoolApp.getInstance().getApplicationContext(), R.string.image_saved, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SchoolApp.getInstance().getApplicationContext(), R.string.image_not_saved, Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // A failed download only releases the Target; no toast is shown.
                            mDownloads.remove(this);
                        }
                    };
                    // Added before the request starts, so the Target is already held when Picasso
                    // begins the load.
                    mDownloads.add(mTarget);

                    Picasso.with(SchoolApp.getInstance().getApplicationContext())
                            .load(ServerConfig.IMAGES_PATH +
                                    mItem.getPhotoName())
                            .placeholder(R.drawable.ic_image_placeholder)
                            .into(mTarget);

                } else {

                    Toast.makeText(SchoolApp.getInstance().getApplicationContext(), R.string.image_not_saved, Toast.LENGTH_SHORT).show();

                }
            }
        });

        /*
            loading images into image views using picasso library; a rebind of the holder cancels
            the load of its earlier record
        */
        // An empty photo name would make the URL point at the folder itself rather than a file.
        Picasso.with(SchoolApp.getInstance().getApplicationContext())
                .load(ServerConfig.IMAGES_PATH +
                        mItem.getPhotoName())
                .placeholder(R.drawable.ic_image_placeholder)
                .into(holder.iv_photo);

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageButton ib_download;
        public final TextView tv_album;
        public final TextView tv_date;
        public final ImageView iv_photo;
        public final View mView;

        public ViewHolder(View view) {

            super(view);

            tv_album = (TextView) view.findViewById(R.id.tv_album);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            ib_download = (ImageButton) view.findViewById(R.id.ib_download);
            mView = view;

        }
    }
}

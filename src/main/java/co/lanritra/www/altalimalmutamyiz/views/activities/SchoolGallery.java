/*
 * Shows the school photo gallery as a vertical list, and can be opened from the login screen. The
 * activity passes itself to Operations. Loading starts once the needed permissions are granted or
 * refused for good. The ImagesView callbacks then switch between the loading text, the empty panel
 * and the photo list. Permission results with request code 0 ask again for as long as the user can
 * still be asked.
 */
package co.lanritra.www.altalimalmutamyiz.views.activities;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.controller.operations.Operations;
import co.lanritra.www.altalimalmutamyiz.model.photo.PhotoRecord;
import co.lanritra.www.altalimalmutamyiz.utils.PermissionCheckUtils;
import co.lanritra.www.altalimalmutamyiz.views.adapters.ImagesAdapter;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.ImagesView;

import java.util.List;

public class SchoolGallery extends AppCompatActivity implements ImagesView {

    private TextView tv_loading;
    private RecyclerView rv_photos;
    private LinearLayout ll_no_photos;
    private Operations op;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_gallery);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        rv_photos = (RecyclerView) findViewById(R.id.rv_photos);
        ll_no_photos = (LinearLayout) findViewById(R.id.ll_no_photos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_photos.setLayoutManager(linearLayoutManager);
        // The empty panel stays hidden until onEmptyResponse reports that there are no photos.
        ll_no_photos.setVisibility(View.GONE);
        op = new Operations(this);

        // With permissions already granted, loading starts at once; otherwise it waits for
        // onRequestPermissionsResult.
        if (PermissionCheckUtils.requiredPermissionsGranted())
            op.onImagesReceived(true);
        else
            ActivityCompat.requestPermissions(this, PermissionCheckUtils.PERMISSIONS, 0);
    }

    @Override
    public void onInternetConnectionFailure() {
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);
    }

    @Override
    public void onEmptyResponse() {
        // Hides both the list and the loading text, so only the no-photos panel shows.
        rv_photos.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
        ll_no_photos.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTruncatedData() {
        rv_photos.setVisibility(View.GONE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.problem_fetching_data);
    }

    @Override
    public void onImagesLoaded(List<PhotoRecord> photoRecords) {
        tv_loading.setVisibility(View.GONE);
        ll_no_photos.setVisibility(View.GONE);
        rv_photos.setVisibility(View.VISIBLE);
        rv_photos.setAdapter(new ImagesAdapter(photoRecords));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 0 matches the requests made in onCreate and below.
        if (requestCode == 0) {

            // A refusal for good asks no more: the photos show, and saving one says it was not saved
            if (PermissionCheckUtils.permissionsAllGranted(grantResults)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionCheckUtils.PERMISSIONS[0])) {
                op.onImagesReceived(true);
            } else {
                // Asking again after a plain refusal repeats until the user grants or refuses for
                // good.
                ActivityCompat.requestPermissions(this, PermissionCheckUtils.PERMISSIONS, 0);
            }
        }

    }

}

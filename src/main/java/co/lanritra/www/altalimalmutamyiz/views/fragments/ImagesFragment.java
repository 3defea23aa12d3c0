/*
 * Lists photos in a vertically stacked RecyclerView. onCreateView binds the views, hides the
 * no-photos panel and creates one Operations, kept in op. It then either fetches at once or
 * requests PermissionCheckUtils.PERMISSIONS with request code 0, and onRequestPermissionsResult
 * carries on from there with the same op. Results come back through four callbacks that switch
 * between the list, the no-photos panel and a message in tv_loading.
 */
package co.lanritra.www.altalimalmutamyiz.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lanritra.www.altalimalmutamyiz.R;
import co.lanritra.www.altalimalmutamyiz.controller.operations.Operations;
import co.lanritra.www.altalimalmutamyiz.model.photo.PhotoRecord;
import co.lanritra.www.altalimalmutamyiz.utils.PermissionCheckUtils;
import co.lanritra.www.altalimalmutamyiz.views.adapters.ImagesAdapter;
import co.lanritra.www.altalimalmutamyiz.views.interfaces.ImagesView;

import java.util.List;

public class ImagesFragment extends Fragment implements ImagesView {

    private View view;
    /**
     * Created in onCreateView before any permission request, so onRequestPermissionsResult can
     * reuse it; it stays null until then.
     */
    private Operations op;
    private RecyclerView rv_photos;
    private LinearLayout ll_no_photos;
    private TextView tv_loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_images, container, false);
        tv_loading = (TextView)view.findViewById(R.id.tv_loading);
        rv_photos = (RecyclerView)view.findViewById(R.id.rv_photos);
        ll_no_photos = (LinearLayout)view.findViewById(R.id.ll_no_photos);
        // A RecyclerView lays out no items without a layout manager; LinearLayoutManager stacks
        // the photos vertically.
        rv_photos.setLayoutManager(new LinearLayoutManager(getActivity()));
        ll_no_photos.setVisibility(View.GONE);
        op = new Operations(this);
        // Images are fetched only once the permissions in PermissionCheckUtils are granted, or
        // refused for good; otherwise the fetch waits for onRequestPermissionsResult.
        if(PermissionCheckUtils.requiredPermissionsGranted()) {
            // Every fetch made from this class passes false.
            op.onImagesReceived(false);
        } else{
            requestPermissions(PermissionCheckUtils.PERMISSIONS, 0);
        }

        return view;
    }



    @Override
    public void onInternetConnectionFailure() {
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText(R.string.check_internet_connection);
    }

    @Override
    public void onEmptyResponse() {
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
    public void onImagesLoaded(List<PhotoRecord> photos) {
        tv_loading.setVisibility(View.GONE);
        ll_no_photos.setVisibility(View.GONE);
        rv_photos.setVisibility(View.VISIBLE);
        // A new adapter is set on each load, so the previous list is replaced as a whole.
        rv_photos.setAdapter(new ImagesAdapter(photos));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 matches the one used in onCreateView; results for any other code are
        // ignored.
        if (requestCode == 0) {
            // Only the rationale flag of the first permission decides between fetching and asking
            // again.
            if (PermissionCheckUtils.permissionsAllGranted(grantResults)
                    || !shouldShowRequestPermissionRationale(PermissionCheckUtils.PERMISSIONS[0])) {
                op.onImagesReceived(false);
            } else {
                // A refusal that may still be asked again asks at once; one for good shows the
                // photos, and saving one then says it was not saved.
                requestPermissions(PermissionCheckUtils.PERMISSIONS, 0);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



}
